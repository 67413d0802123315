/*
 * Stands in for the host app's built request: runs it on the caller's thread.
 */
package app.net.request;

import java.io.IOException;

import okhttp3.Call;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public HttpResponse2 execute() throws IOException {
        return new HttpResponse2(call.execute());
    }
}
