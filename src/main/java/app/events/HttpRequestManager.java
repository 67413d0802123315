/*
 * Registers one shared HttpManager with x.Ext and turns each get, post or generic request into a
 * RequestTask handed to x.task(). Asynchronous calls set the method on the params, pair them with
 * the callback and return the Cancelable from start. Synchronous calls do the same through
 * startSync and return its result. TypedResultCallback carries the expected result type when only
 * a Class is given.
 */
package app.events;

import java.lang.reflect.Type;

import app.task.Callback;
import app.task.Cancelable;
import app.task.TypedCallback;
import sjm.xuitls.HttpManager;
import sjm.xuitls.common.Callback.CancelledException;
import sjm.xuitls.http.HttpMethod;
import sjm.xuitls.x;

public final class HttpRequestManager implements HttpManager {
    /**
     * Volatile, so the double-checked creation in install publishes a fully built instance to
     * other threads.
     */
    public static volatile HttpRequestManager instance = null;
    public static final Object LOCK = new Object();

    public static void install() {
        if (instance == null) {
            synchronized(LOCK) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }

        // Runs on every install call, so repeated calls register the same instance again.
        x.Ext.setHttpManager(instance);
    }

    @Override
    public Cancelable get(RequestParams2 params, Callback callback) {
        return this.request(HttpMethod.GET, params, callback);
    }

    @Override
    public Cancelable post(RequestParams2 params, Callback callback) {
        return this.request(HttpMethod.POST, params, callback);
    }

    @Override
    public Cancelable request(HttpMethod method, RequestParams2 params, Callback callback) {
        // Changes the caller's params: the method passed here replaces any method set earlier.
        params.setMethod(method);
        Cancelable cancelable = null;
        // A callback that is also Cancelable is given to the task as its cancel handle; otherwise
        // the task gets null.
        if (callback instanceof Cancelable) {
            cancelable = (Cancelable)callback;
        }

        RequestTask task = new RequestTask(params, cancelable, callback);
        return x.task().start(task);
    }

    @Override
    public Object getSync(RequestParams2 params, Class resultType) {
        return this.requestSync(HttpMethod.GET, params, resultType);
    }

    @Override
    public Object postSync(RequestParams2 params, Class resultType) {
        return this.requestSync(HttpMethod.POST, params, resultType);
    }

    @Override
    public Object requestSync(HttpMethod method, RequestParams2 params, Class resultType) {
        TypedCallback callback = new HttpRequestManager.TypedResultCallback(resultType);
        return this.requestSync(method, params, callback);
    }

    @Override
    public Object requestSync(HttpMethod method, RequestParams2 params, TypedCallback callback) {
        params.setMethod(method);
        RequestTask task = new RequestTask(params, null, callback);
        return x.task().startSync(task);
    }

    /**
     * Only getLoadType matters here; the result handlers do nothing, because requestSync hands the
     * result back as its return value.
     */
    public class TypedResultCallback implements TypedCallback {
        public final Class type;

        public TypedResultCallback(Class type) {
            this.type = type;
        }

        @Override
        public Type getLoadType() {
            return type;
        }

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
