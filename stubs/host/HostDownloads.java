/*
 * Stands in for the host's download manager as the plug-in hands it a book's offline file
 * ("text/plain-story"): it fetches the file at the given URL for the values' byte ranges
 * ("key_range") and, as the host's segmenting step does, writes each new or updated chapter of the
 * book's download diff to <offline dir>/<hash bucket>/<cid>.txt, where the reader reads it.
 */
package host;

import android.content.ContentValues;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import app.novel.catalog.DownloadDiffInfo;
import app.novel.catalog.OfflineUtils;
import app.novel.catalog.ReaderTarget;
import app.reader.download.TaskExecutor;

public final class HostDownloads {
    private HostDownloads() {
    }

    public static void start(final ContentValues values, final String url) {
        new Thread(() -> {
            try {
                download(values, url);
            } catch (IOException e) {
                Log.w("HostDownloads", "download failed: " + url, e);
            }
        }, "HostDownloads").start();
    }

    static void download(ContentValues values, String url) throws IOException {
        Long gid = values.getAsLong("gid");
        DownloadDiffInfo diff;
        synchronized (TaskExecutor.cacheMap) {
            diff = (DownloadDiffInfo) TaskExecutor.cacheMap.get(gid);
        }
        if (gid == null || diff == null || url == null || url.isEmpty()) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String range = values.getAsString("key_range");
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        byte[] body;
        int base = 0;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
            // A part answer (206) starts at the first byte of its Content-Range, else at 0.
            String part = connection.getHeaderField("Content-Range");
            if (connection.getResponseCode() == 206 && part != null) {
                base = Integer.parseInt(part.replaceAll("bytes (\\d+)-.*", "$1"));
            }
        } finally {
            connection.disconnect();
        }
        Map<Object, Object> chapters = new LinkedHashMap<>(diff.addList);
        chapters.putAll(diff.updateList);
        for (Map.Entry<Object, Object> e : chapters.entrySet()) {
            String cid = (String) e.getKey();
            ReaderTarget target = (ReaderTarget) e.getValue();
            File file = new File(OfflineUtils.getOfflineDataDir(gid),
                    OfflineUtils.hashBucket(cid) + File.separator + cid + ".txt");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body, target.offsetStart - base, target.offsetEnd - target.offsetStart + 1);
            }
        }
    }
}
