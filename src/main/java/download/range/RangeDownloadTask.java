/*
 * Probes the download URL once to learn the file's length and whether the server serves byte
 * ranges. It then passes both to the callback, which is expected to plan the piece downloads. A
 * response other than 200 or 206, or any exception, sets status 5 with the error text and
 * dispatches the info instead.
 */
package download.range;

import com.shu.priory.download.entity.DownloadInfo2;

import java.net.HttpURLConnection;
import java.net.URL;

import download.dispatch.DownloadListener2;

/**
 * Asks the server for the file's length and whether it serves byte ranges, then hands both to the
 * callback; a failure is dispatched with status 5.
 */
public class RangeDownloadTask implements Runnable {
    public interface RangeDownloadCallback {
        void resume(long contentLength, boolean acceptRanges);
    }

    private final DownloadListener2 dispatcher;
    private final DownloadInfo2 info;
    private final RangeDownloadCallback callback;

    public RangeDownloadTask(DownloadListener2 dispatcher, DownloadInfo2 info, RangeDownloadCallback callback) {
        this.dispatcher = dispatcher;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            // An open-ended range from 0 makes a range-capable server answer 206, while a server
            // that ignores ranges answers 200.
            conn.setRequestProperty("Range", "bytes=0-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // A 206 here means ranges work. The length is -1 when the server sends none.
            callback.resume(conn.getContentLengthLong(), code == HttpURLConnection.HTTP_PARTIAL);
        } catch (Exception e) {
            info.setError(e.toString());
            info.setStatus(5);
            dispatcher.dispatch(info);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
