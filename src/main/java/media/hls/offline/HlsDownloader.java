package media.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.offline.e_2;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.g;

import util.UriResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import manifest.Manifest;
import playlist.PlaylistManifest;

public final class HlsDownloader extends e_2 {

    public HlsDownloader(b1_2 mediaItem,
            CacheDataSource.c_2 cacheDataSourceFactory, Executor executor) {
        this(mediaItem, new HlsPlaylistParser(), cacheDataSourceFactory, executor);
    }

    public HlsDownloader(b1_2 mediaItem,
            g.a_2 manifestParser, CacheDataSource.c_2 cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
    }

    @Override
    public List h(
            com.google.android.exoplayer2.upstream.b_2 dataSource, Manifest manifest, boolean removing)
            throws IOException, InterruptedException {
        return getPlaylistSegments(dataSource, (PlaylistManifest) manifest, removing);
    }

    public final void addPlaylistUris(List<Uri> playlistUris, List<DataSpec> out) {
        for (int i = 0; i < playlistUris.size(); i++) {
            out.add(e_2.f(playlistUris.get(i)));
        }
    }

    /**
     * Key entries come before the segment entry and share its start time.
     */
    public final void addSegments(
            HlsMediaPlaylist mediaPlaylist, HlsMediaPlaylist.d_2 segment,
            HashSet<Uri> addedUris, ArrayList<e_2.c_2> out) {
        String playlistBaseUri = mediaPlaylist.a;
        long startTimeUs = mediaPlaylist.h + segment.e;
        if (segment.g != null) {
            Uri keyUri = UriResolver.resolve(playlistBaseUri, segment.g);
            // Each key URI is added once across all playlists; segment URIs are added every time.
            if (addedUris.add(keyUri)) {
                out.add(new e_2.c_2(startTimeUs, e_2.f(keyUri)));
            }
        }
        Uri segmentUri = UriResolver.resolve(playlistBaseUri, segment.a);
        DataSpec dataSpec = new DataSpec(segmentUri, segment.i, segment.j);
        out.add(new e_2.c_2(startTimeUs, dataSpec));
    }

    /**
     * Lists each playlist followed by its segments, in playlist order.
     */
    public List getPlaylistSegments(
            com.google.android.exoplayer2.upstream.b_2 dataSource, PlaylistManifest manifest,
            boolean removing)
            throws IOException, InterruptedException {
        ArrayList<DataSpec> masterPlaylistDataSpecs = new ArrayList();
        // For a b_2 manifest, the URIs in its d list are used; otherwise the manifest's base URI
        // is the only playlist.
        if (manifest instanceof com.google.android.exoplayer2.source.hls.playlist.b_2) {
            addPlaylistUris(((com.google.android.exoplayer2.source.hls.playlist.b_2) manifest).d,
                    masterPlaylistDataSpecs);
        } else {
            masterPlaylistDataSpecs.add(f(Uri.parse(manifest.baseUri)));
        }
        ArrayList<e_2.c_2> out = new ArrayList();
        HashSet<Uri> addedUris = new HashSet();
        Iterator it = masterPlaylistDataSpecs.iterator();
        while (it.hasNext()) {
            DataSpec playlistDataSpec = (DataSpec) it.next();
            // The playlist itself is added with start time 0 before any of its segments.
            out.add(new e_2.c_2(0, playlistDataSpec));
            try {
                HlsMediaPlaylist mediaPlaylist = (HlsMediaPlaylist) g(dataSource, playlistDataSpec, removing);
                List<HlsMediaPlaylist.d_2> segments = mediaPlaylist.r;
                HlsMediaPlaylist.d_2 lastInitSegment = null;
                for (int i = 0; i < segments.size(); i++) {
                    HlsMediaPlaylist.d_2 segment = (HlsMediaPlaylist.d_2) segments.get(i);
                    HlsMediaPlaylist.d_2 initSegment = segment.b;
                    // An init segment is added only when it differs by reference from the previous
                    // one, so a run of segments sharing it adds it once.
                    if (!(initSegment == null || initSegment == lastInitSegment)) {
                        lastInitSegment = initSegment;
                        addSegments(mediaPlaylist, lastInitSegment, addedUris, out);
                    }
                    addSegments(mediaPlaylist, segment, addedUris, out);
                }
            } catch (IOException e) {
                // When removing, a playlist that fails to load is skipped so the rest can still be
                // processed; its own entry is already in the list.
                if (!removing) {
                    throw e;
                }
            }
        }
        return out;
    }
}
