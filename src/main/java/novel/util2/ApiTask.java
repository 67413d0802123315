/*
 * Runs a request in two hops. execute checks the network, and startWithoutCheck posts onBegin to
 * the main thread and queues run on a shared pool. run then builds the body, posts it, parses the
 * reply and posts onSuccess or onFailure back to the main thread. Subclasses supply the post data
 * and the parser by overriding any name in the forwarding chains below. All tasks share one
 * executor and one reply cache, and executeWithCache sets the per-task flag that lets run read and
 * fill that cache.
 */
package novel.util2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.novel.shelf.JsonConverter;

/**
 * One request to the novel API: POSTs the task's post data (the "data" field holds JSON) to
 * NovelUtils.getSearchUrl() + "&type=" + type on a background thread, parses the reply with the
 * task's ApiRequest (or its JsonConverter) and answers the callback on the main thread.
 */
public abstract class ApiTask implements Runnable {
    public static boolean debugEnabled;
    public static boolean logEnabled;

    private static final String TAG = "ApiTask";
    /**
     * A cached pool starts a thread whenever none is idle, so tasks run in parallel and finish in
     * no set order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Replies by url and post data, filled and read by executeWithCache. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public final String type;
    public final int priority;
    public String url;
    public ApiCallback callback;
    /** Some callers set the callback under this name; callback wins when both are set. */
    public ApiCallback listener;
    /** Used when the task gives no ApiRequest: converts the first result. */
    public JsonConverter parser;
    public boolean cacheEnabled = true;
    public int loadType;
    private boolean useCache;

    public ApiTask(String type, int priority) {
        this.type = type;
        this.priority = priority;
        // The url is fixed here from type, and type also picks the data.novel.<type> part of the
        // reply in run.
        this.url = NovelUtils.getSearchUrl() + "&type=" + type;
    }

    // Subclasses override one of these spellings; each forwards to the next.
    public List buildPostData() {
        return getParams();
    }

    public List getParams() {
        return buildParams();
    }

    public List buildParams() {
        return buildRequestData();
    }

    public List buildRequestData() {
        return null;
    }

    public ApiRequest asRequest() {
        return getParser();
    }

    public ApiRequest getParser() {
        return asHandler();
    }

    public ApiRequest asHandler() {
        return asTask();
    }

    public ApiRequest asTask() {
        return getResultHandler();
    }

    public ApiRequest getResultHandler() {
        return null;
    }

    /**
     * Starts the request if the network is up; false means nothing was sent.
     */
    public boolean execute() {
        if (!NovelUtils.isNetworkConnecting()) {
            return false;
        }
        return startWithoutCheck();
    }

    public boolean start() {
        return execute();
    }

    public boolean request() {
        return execute();
    }

    /**
     * Like execute, but answers from an earlier successful reply to the same url and post data.
     */
    public boolean executeWithCache() {
        // Copies cacheEnabled now, because run reads useCache rather than cacheEnabled.
        useCache = cacheEnabled;
        return execute();
    }

    public boolean startWithoutCheck() {
        final ApiCallback cb = getCallback();
        if (cb != null) {
            // onBegin is posted before the task is queued, and the result is posted later to the
            // same main looper, so onBegin runs before the result callback.
            new Handler(Looper.getMainLooper()).post(cb::onBegin);
        }
        EXECUTOR.execute(this);
        return true;
    }

    @Override
    public void run() {
        Object result = null;
        boolean ok = false;
        try {
            String body = encode(buildPostData());
            // The newline keeps url and body apart, so the same post data sent for another type is
            // a separate entry.
            String key = url + "\n" + body;
            String reply = useCache ? CACHE.get(key) : null;
            if (reply == null) {
                reply = post(body);
            }
            ApiResponse response = new ApiResponse(new JSONObject(reply));
            // A reply without errno reads as -1 and fails. Only errno 0 replies are cached, so a
            // failed reply is fetched again next time.
            if (response.code == 0) {
                if (useCache) {
                    CACHE.put(key, reply);
                }
                ApiContext context = response.find("novel", type);
                // An ApiRequest wins over parser. It receives the context even when that is null
                // because the reply lacks this type.
                ApiRequest request = asRequest();
                if (request != null) {
                    result = request.parseResponse(response, context);
                } else if (parser != null && context != null && !context.results.isEmpty()) {
                    result = parser.toJsonString(context.results.get(0));
                }
                // This counts as success even when no parser produced a value, and the callback
                // then gets onSuccess(null).
                ok = true;
            } else if (debugEnabled) {
                Log.d(TAG, type + " errno " + response.code);
            }
        } catch (Exception e) {
            if (debugEnabled) {
                Log.e(TAG, type + " failed", e);
            }
        }
        // The callback is looked up after the request, so one set while the request ran is still
        // answered.
        final ApiCallback cb = getCallback();
        if (cb == null) {
            return;
        }
        final boolean success = ok;
        final Object value = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                cb.onSuccess(value);
            } else {
                cb.onFailure();
            }
        });
    }

    private ApiCallback getCallback() {
        return callback != null ? callback : listener;
    }

    /**
     * Each element is cast to KeyValuePair. For example, pairs whose key and value text are a,1
     * and b,x y give a=1&b=x+y, and a null list gives an empty body.
     */
    private static String encode(List params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Object o : params) {
                KeyValuePair pair = (KeyValuePair) o;
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValueText(), "UTF-8"));
            }
        }
        return body.toString();
    }

    private String post(String body) throws Exception {
        if (logEnabled) {
            Log.d(TAG, "post " + url + " " + body);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each give up after 15 seconds, raising an exception that run
            // reports as a failure.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Disconnects on every path, including a failed write or a non-200 status.
            conn.disconnect();
        }
    }
}
