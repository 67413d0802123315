/*
 * Each attempt builds the URL, opens a fresh HttpURLConnection and reads the whole reply into
 * memory before decoding it with the params' charset. Cancellation combines the task's own flag
 * with an optional outer Cancelable and is checked before each attempt and again when the result
 * is delivered. start runs run on a new thread named "RequestTask" and hands the outcome to
 * deliver, which posts it to the main looper.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import app.entity.RequestEntity;
import app.task.Callback;
import app.task.Cancelable;
import app.util.Param;
import sjm.xuitls.common.Callback.CancelledException;
import sjm.xuitls.common.task.AbsTask;
import sjm.xuitls.ex.HttpException;
import sjm.xuitls.http.HttpMethod;

/**
 * One HTTP request: the query parameters are added to the URL, the headers and the body are sent,
 * and the reply body is read as text. A failure is retried up to the params' retry count; a
 * status of 300 or more fails with HttpException. run works synchronously; start runs it in the
 * background and reports to the callback on the main thread.
 */
public class RequestTask extends AbsTask<String> implements Cancelable {
    /**
     * One main-looper Handler shared by all tasks; every callback is made through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final RequestParams2 params;
    public final Cancelable cancelable;
    public final Callback callback;
    private volatile boolean cancelled;

    public RequestTask(RequestParams2 params, Cancelable cancelable, Callback callback) {
        this.params = params;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public String run() throws IOException {
        IOException last = null;
        // The count is of retries, so maxRetryCount 2 allows attempts 0, 1 and 2, three in all; a
        // cancel stops the loop before the next attempt but not one already running.
        for (int attempt = 0; attempt <= params.maxRetryCount && !isCancelled(); attempt++) {
            try {
                return execute();
            } catch (HttpException e) {
                throw e;
            } catch (IOException e) {
                last = e;
            }
        }
        if (isCancelled()) {
            throw new CancelledException("cancelled before the request was sent");
        }
        throw last;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try {
                    result = RequestTask.this.run();
                } catch (Throwable e) {
                    error = e;
                }
                deliver(result, error);
            }
        }, "RequestTask").start();
    }

    private void deliver(final String result, final Throwable error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked again here on the main thread, so a cancel that came
                // after a successful reply reports onCancelled instead of onSuccess; onFinished
                // follows every outcome.
                if (error instanceof CancelledException || isCancelled()) {
                    callback.onCancelled(error instanceof CancelledException
                            ? (CancelledException) error : new CancelledException("cancelled"));
                } else if (error != null) {
                    callback.onError(error, false);
                } else {
                    callback.onSuccess(result);
                }
                callback.onFinished();
            }
        });
    }

    private String execute() throws IOException {
        HttpMethod method = params.getMethod() == null ? HttpMethod.GET : params.getMethod();
        // Methods that carry no body, GET included (the default), send none; their parameters
        // travel only in the query.
        RequestEntity body = HttpMethod.permitsRequestBody(method) ? params.buildEntity() : null;
        HttpURLConnection conn = (HttpURLConnection) new URL(buildUrl()).openConnection();
        try {
            conn.setConnectTimeout(params.connectTimeout);
            conn.setRequestMethod(method.toString());
            for (Param header : params.getHeaders()) {
                conn.setRequestProperty(header.name, header.asString());
            }
            if (body != null) {
                conn.setDoOutput(true);
                // A null content type leaves the header unset.
                if (body.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", body.getContentType());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            // Any 3xx, 4xx or 5xx status becomes an HttpException carrying the code and message.
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int len;
                while ((len = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, len);
                }
                return buffer.toString(params.getCharset());
            }
        } finally {
            // Disconnect runs after success and failure alike, so each attempt releases its own
            // connection.
            conn.disconnect();
        }
    }

    private String buildUrl() throws IOException {
        List query = params.getQueryStringParams();
        if (query.isEmpty()) {
            return params.uri;
        }
        StringBuilder sb = new StringBuilder(params.uri).append(params.uri.contains("?") ? '&' : '?');
        for (int i = 0; i < query.size(); i++) {
            Param p = (Param) query.get(i);
            if (i > 0) {
                sb.append('&');
            }
            String value = p.asString();
            sb.append(URLEncoder.encode(p.name, params.getCharset())).append('=')
                    .append(value == null ? "" : URLEncoder.encode(value, params.getCharset()));
        }
        return sb.toString();
    }

    @Override
    public void cancel() {
        // The outer Cancelable is cancelled too, and isCancelled reads both, so a cancel from
        // either side stops the task.
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled || (cancelable != null && cancelable.isCancelled());
    }
}
