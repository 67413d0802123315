/*
 * Adapts a target class and two AdResultListener sinks to the app's request callback.
 * parseResponse reads the body string as an instance of type with GsonHelper, onSuccess hands the
 * object to success, and onFailure hands the exception to fail.
 */
package novel.util2;

import app.ad.action.GsonHelper;
import app.net.request.HttpResponse2;
import app.velrora.AdResultListener;

/**
 * Reads a reply's JSON body as the given class and hands it to success; a failure goes to fail.
 */
public class ResultCallback implements app.net.request.ResultCallback<Object> {
    public final Class<?> type;
    public final AdResultListener success;
    public final AdResultListener fail;

    public ResultCallback(Class<?> type, AdResultListener success, AdResultListener fail) {
        this.type = type;
        this.success = success;
        this.fail = fail;
    }

    @Override
    public Object parseResponse(HttpResponse2 response) throws Exception {
        return GsonHelper.fromJson(response.getBodyString(), type);
    }

    @Override
    public void onSuccess(Object result, int statusCode) {
        if (success != null) {
            success.accept(result);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (fail != null) {
            fail.accept(exception);
        }
    }
}
