package json;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import scheme.PageTracker;
import scheme.SchemeRequest;

/**
 * Results of scheme calls, {"status": "<code>", "data": {...}}, and their delivery to the page's
 * JS callback (the request's "callback" parameter), plus the parsing of a scheme url.
 */
public final class JsonBuilder {

    private JsonBuilder() {
    }

    public static JSONObject build(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            // The status is stored as a string, e.g. 0 becomes "0".
            result.put("status", String.valueOf(status));
            // Null data leaves the "data" key out, e.g. build(null, 0) gives {"status":"0"}.
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // If an entry is refused, the result is returned without it rather than throwing.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * buildResult, buildStatus, makeResult and wrap all give exactly what build gives.
     */
    public static JSONObject buildResult(JSONObject data, int status) {
        return build(data, status);
    }

    public static JSONObject buildStatus(JSONObject data, int status) {
        return build(data, status);
    }

    public static JSONObject makeResult(JSONObject data, int status) {
        return build(data, status);
    }

    public static JSONObject wrap(JSONObject data, int status) {
        return build(data, status);
    }

    /** Hands the result to the request's callback on the page, if both are there. */
    public static JSONObject invokeCallback(PageTracker tracker, SchemeRequest request, JSONObject result) {
        // With no request, or an empty callback parameter, nothing is sent. The result is still
        // returned.
        String callback = request != null ? request.getParam("callback") : null;
        if (tracker != null && !TextUtils.isEmpty(callback)) {
            // A null result is sent as the text "null".
            tracker.reportEvent(callback, String.valueOf(result));
        }
        return result;
    }

    /**
     * send, initExternalResult and buildResultWithData only forward to invokeCallback.
     */
    public static JSONObject send(PageTracker tracker, SchemeRequest request, JSONObject result) {
        return invokeCallback(tracker, request, result);
    }

    public static JSONObject initExternalResult(PageTracker tracker, SchemeRequest request, JSONObject result) {
        return invokeCallback(tracker, request, result);
    }

    public static JSONObject buildResultWithData(PageTracker tracker, SchemeRequest request, JSONObject result) {
        return invokeCallback(tracker, request, result);
    }

    public static JSONObject buildResult(PageTracker tracker, SchemeRequest request, int status) {
        // Sends a status-only result, e.g. status 0 sends {"status":"0"}.
        return invokeCallback(tracker, request, build(null, status));
    }

    public static JSONObject buildCallbackResult(PageTracker tracker, SchemeRequest request, int status) {
        return buildResult(tracker, request, status);
    }

    public static JSONObject wrapCallback(PageTracker tracker, SchemeRequest request, int status) {
        return buildResult(tracker, request, status);
    }

    /** A url without a host: its path alone names the action. */
    public static boolean isPathOnly(Uri uri) {
        return TextUtils.isEmpty(uri.getHost());
    }

    /** The host (when there is one) and then each path segment. */
    public static String[] getPathSegments(Uri uri) {
        List<String> path = uri.getPathSegments();
        boolean withHost = !isPathOnly(uri);
        String[] segments = new String[path.size() + (withHost ? 1 : 0)];
        int i = 0;
        if (withHost) {
            segments[i++] = uri.getHost();
        }
        for (String segment : path) {
            segments[i++] = segment;
        }
        return segments;
    }

    /** The decoded query parameters of a url. */
    public static HashMap parseParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        // An opaque url such as mailto:x has no query to read, so it gives an empty map.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // A repeated name keeps its first value, e.g. ?a=1&a=2 gives a=1.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** A url that names a scheme, so it can be opened. */
    public static boolean isValid(String url) {
        // A url without a scheme, such as "page/open", is rejected.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getScheme());
    }
}
