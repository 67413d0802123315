/*
 * Downloads a URL's body as a UTF-8 string over a blocking HttpURLConnection, with 10-second
 * connect and read timeouts. An empty URL gives null. So does any status but 200 and any exception
 * thrown while connecting or reading. It blocks the calling thread for up to the timeouts.
 */
package app.novel.freeads;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a chapter's content from its content address; null when it cannot be had.
 */
public final class ContentFetcher {
    private static final int TIMEOUT_MS = 10000;

    private ContentFetcher() {
    }

    public static String fetch(String url, String fetchKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request. Anything but 200, including another 2xx code such
            // as 204, returns null without reading a body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream and never returns 0 for a non-empty
                // buffer, so the loop stops only at the end.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.w("ContentFetcher", "fetch failed: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
