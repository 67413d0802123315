/*
 * Each execute() call sends one request on a new thread, so the callback runs on that thread, not
 * the caller's. body and contentType are read only once that thread works, so set them before
 * execute(). A non-null body makes the request a POST.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.callback.HttpCallback;

/**
 * A request to one URL, sent in the background: a POST of body when there is one, else a GET.
 * The callback gets the status code (-1 when the request failed) and, on success, the reply.
 */
public class HttpRequestImpl {
    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";

    public final String url;
    public String body;
    public String contentType;

    public HttpRequestImpl(String url) {
        this.url = url;
    }

    public void execute(final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code stays -1 when opening the connection or sending the body throws before
                // any status arrives.
                int code = -1;
                String reply = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // A null body sets no method, so HttpURLConnection sends its default GET with
                    // no content type.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        if (contentType != null) {
                            conn.setRequestProperty("Content-Type", contentType);
                        }
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = conn.getResponseCode();
                    // Only a 2xx status has its body read; a 404, for example, reaches onCode as
                    // 404 and onMessage is never called.
                    if (code >= 200 && code < 300) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[4096];
                            int len;
                            while ((len = in.read(chunk)) != -1) {
                                buffer.write(chunk, 0, len);
                            }
                            reply = buffer.toString("UTF-8");
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Any IO or runtime failure, including one while reading a 2xx body,
                    // overwrites the status with -1.
                    code = -1;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // With a callback given, onCode comes before onMessage, and onMessage is called
                // only once a reply was read.
                if (callback != null) {
                    callback.onCode(code);
                    if (reply != null) {
                        callback.onMessage(reply);
                    }
                }
            }
        }, "HttpRequestImpl").start();
    }
}
