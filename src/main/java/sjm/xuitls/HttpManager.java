package sjm.xuitls;

import app.events.RequestParams2;
import app.task.Callback;
import app.task.Cancelable;
import app.task.TypedCallback;
import sjm.xuitls.http.HttpMethod;

/**
 * Sends requests, either in the background with a callback or synchronously for a typed result.
 */
public interface HttpManager {
    /**
     * The callback calls return a Cancelable that can stop the request; the result goes to the
     * callback.
     */
    Cancelable get(RequestParams2 params, Callback callback);

    Cancelable post(RequestParams2 params, Callback callback);

    Cancelable request(HttpMethod method, RequestParams2 params, Callback callback);

    /**
     * The sync calls block the calling thread, so keep them off the Android main thread.
     */
    Object getSync(RequestParams2 params, Class resultType);

    Object postSync(RequestParams2 params, Class resultType);

    Object requestSync(HttpMethod method, RequestParams2 params, Class resultType);

    Object requestSync(HttpMethod method, RequestParams2 params, TypedCallback callback);
}
