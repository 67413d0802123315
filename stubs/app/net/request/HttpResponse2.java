/*
 * Stands in for the host app's HTTP response: the OkHttp response plus its headers wrapper.
 */
package app.net.request;

import java.io.IOException;

import okhttp3.Response;

public class HttpResponse2 {
    public final Response response;
    /** Built by getHeaders on first use. */
    public HeadersWrapper headers;

    public HttpResponse2(Response response) {
        this.response = response;
    }

    public HeadersWrapper getHeaders() {
        if (headers == null) {
            headers = new HeadersWrapper(response.headers());
        }
        return headers;
    }

    /** The body as text, or null when there is none. */
    public String getBodyString() throws IOException {
        return response.body() != null ? response.body().string() : null;
    }
}
