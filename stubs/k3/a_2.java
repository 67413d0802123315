// Stands in for the file download library's task (outside code, obfuscated names): downloads a
// url to a file on its own thread and tells its listener. p sets the file path, A the listener.
// Status codes as the library's: 1 pending, 6 started, 2 connected, 3 progress, -3 completed,
// -2 paused, -1 error.
package k3;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id = IDS.getAndIncrement();
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String path;
    private g listener;
    private volatile byte status;
    private volatile boolean paused;
    private volatile long soFar;
    private volatile long total = -1L;

    public a_2(String url) {
        this.url = url;
    }

    public a_2 addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public a_2 p(String path) {
        this.path = path;
        return this;
    }

    public a_2 A(g listener) {
        this.listener = listener;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return path;
    }

    public byte getStatus() {
        return status;
    }

    /** Starts the download once; a task already running is only warned about. */
    public int start() {
        if (status == 1 || status == 6 || status == 2 || status == 3) {
            post(() -> listener.k(this));
            return id;
        }
        paused = false;
        status = 1;
        post(() -> listener.m(this, soFar, total));
        new Thread(this::download, "download-" + id).start();
        return id;
    }

    public boolean pause() {
        paused = true;
        return true;
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            status = 6;
            conn = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            status = 2;
            total = conn.getContentLengthLong();
            soFar = 0L;
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (paused) {
                        status = -2;
                        post(() -> listener.n(this, soFar, total));
                        return;
                    }
                    out.write(buf, 0, n);
                    soFar += n;
                    status = 3;
                    post(() -> listener.o(this, soFar, total));
                }
            }
            status = -3;
            post(() -> listener.b(this));
        } catch (Exception e) {
            status = -1;
            post(() -> listener.d(this, e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(Runnable call) {
        if (listener != null) {
            MAIN.post(call);
        }
    }
}
