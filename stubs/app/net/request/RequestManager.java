/*
 * Stands in for the host app's HTTP request manager: hands out request builders over OkHttp.
 */
package app.net.request;

import android.content.Context;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public RequestBuilder createBuilder(Context context) {
        return new RequestBuilder();
    }

    public RequestBuilder newRequestBuilder(Context context) {
        return new RequestBuilder();
    }
}
