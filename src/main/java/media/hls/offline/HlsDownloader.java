/*
 * Lists each resource an HLS download needs so the base segment downloader can fetch or remove
 * them. Starting from a multivariant playlist or a single media playlist, it loads each media
 * playlist and emits the playlist itself, then for each segment its encryption key once per URI,
 * its initialization segment when it changes, and the segment's byte range. When removing, a
 * playlist that fails to load is skipped so the rest can still be removed.
 */
package media.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.UriUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class HlsDownloader extends SegmentDownloader<HlsPlaylist> {

    public HlsDownloader(MediaItem mediaItem,
            CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this(mediaItem, new HlsPlaylistParser(), cacheDataSourceFactory, executor);
    }

    public HlsDownloader(MediaItem mediaItem,
            ParsingLoadable.Parser<HlsPlaylist> manifestParser, CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
    }

    @Override
    public List<Segment> getSegments(
            DataSource dataSource, HlsPlaylist manifest, boolean removing)
            throws IOException, InterruptedException {
        // removing is passed through so playlist load failures are tolerated during removal.
        return getPlaylistSegments(dataSource, manifest, removing);
    }

    public final void addPlaylistUris(List<Uri> playlistUris, List<DataSpec> out) {
        for (int i = 0; i < playlistUris.size(); i++) {
            out.add(getCompressibleDataSpec(playlistUris.get(i)));
        }
    }

    public final void addSegments(
            HlsMediaPlaylist mediaPlaylist, HlsMediaPlaylist.Segment segment,
            HashSet<Uri> addedUris, ArrayList<Segment> out) {
        // URIs are resolved against the media playlist's base URI, and each entry gets the
        // absolute start time, playlist start plus the segment's relative offset.
        String playlistBaseUri = mediaPlaylist.baseUri;
        long startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;
        if (segment.fullSegmentEncryptionKeyUri != null) {
            Uri keyUri = UriUtil.resolveToUri(playlistBaseUri, segment.fullSegmentEncryptionKeyUri);
            // HashSet.add returns false for a URI already seen, so a shared key is listed once:
            // two segments with key K yield K, segment one, segment two.
            if (addedUris.add(keyUri)) {
                out.add(new Segment(startTimeUs, getCompressibleDataSpec(keyUri)));
            }
        }
        Uri segmentUri = UriUtil.resolveToUri(playlistBaseUri, segment.url);
        // Offset and length limit the request to the segment's byte range within its file.
        DataSpec dataSpec = new DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength);
        out.add(new Segment(startTimeUs, dataSpec));
    }

    public List getPlaylistSegments(
            DataSource dataSource, HlsPlaylist manifest,
            boolean removing)
            throws IOException, InterruptedException {
        ArrayList<DataSpec> masterPlaylistDataSpecs = new ArrayList();
        // For a multivariant playlist, its media playlist URIs are used; otherwise the manifest's base URI
        // is the only playlist.
        if (manifest instanceof HlsMultivariantPlaylist) {
            addPlaylistUris(((HlsMultivariantPlaylist) manifest).mediaPlaylistUrls,
                    masterPlaylistDataSpecs);
        } else {
            masterPlaylistDataSpecs.add(getCompressibleDataSpec(Uri.parse(manifest.baseUri)));
        }
        ArrayList<Segment> out = new ArrayList();
        HashSet<Uri> addedUris = new HashSet();
        Iterator it = masterPlaylistDataSpecs.iterator();
        while (it.hasNext()) {
            DataSpec playlistDataSpec = (DataSpec) it.next();
            // Each playlist is listed itself at time 0, so it is downloaded or removed along with
            // its segments.
            out.add(new Segment(0, playlistDataSpec));
            try {
                // The cast requires every listed URI to parse as a media playlist.
                HlsMediaPlaylist mediaPlaylist = (HlsMediaPlaylist) getManifest(dataSource, playlistDataSpec, removing);
                List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
                HlsMediaPlaylist.Segment lastInitSegment = null;
                for (int i = 0; i < segments.size(); i++) {
                    HlsMediaPlaylist.Segment segment = segments.get(i);
                    HlsMediaPlaylist.Segment initSegment = segment.initializationSegment;
                    // Init segments are compared by reference to the last one added, so a run of
                    // segments sharing one init adds it once; one that reappears after a different
                    // init is added again.
                    if (!(initSegment == null || initSegment == lastInitSegment)) {
                        lastInitSegment = initSegment;
                        addSegments(mediaPlaylist, lastInitSegment, addedUris, out);
                    }
                    addSegments(mediaPlaylist, segment, addedUris, out);
                }
            } catch (IOException e) {
                // During removal an unloadable playlist is skipped, its own entry having been
                // added above.
                if (!removing) {
                    throw e;
                }
            }
        }
        return out;
    }
}
