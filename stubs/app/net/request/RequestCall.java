/*
 * Stands in for the host app's built request: runs it on the caller's thread, or in the
 * background with a callback.
 */
package app.net.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public HttpResponse2 execute() throws IOException {
        return new HttpResponse2(call.execute());
    }

    /** Runs the request in the background and hands the parsed response to the callback. */
    public <T> void execute(ResultCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                T result;
                try (Response r = response) {
                    result = callback.parseResponse(new HttpResponse2(r));
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result, response.code());
            }
        });
    }
}
