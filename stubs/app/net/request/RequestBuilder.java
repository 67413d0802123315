/*
 * Stands in for the host app's GET request builder (OkHttp underneath).
 */
package app.net.request;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestBuilder {
    private final Request.Builder request = new Request.Builder();
    private final OkHttpClient.Builder client = new OkHttpClient.Builder();
    private FormBody.Builder form;

    public RequestBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestBuilder setUrl(String url) {
        request.url(url);
        return this;
    }

    public RequestBuilder url(String url) {
        return setUrl(url);
    }

    /** Timeouts in milliseconds. */
    public RequestBuilder setTimeout(int millis) {
        client.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestBuilder setReadTimeout(int millis) {
        client.readTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestBuilder setWriteTimeout(int millis) {
        client.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Any count above zero retries a failed connection. */
    public RequestBuilder setMaxRetries(int count) {
        client.retryOnConnectionFailure(count > 0);
        return this;
    }

    public RequestBuilder setFollowRedirects(boolean follow) {
        client.followRedirects(follow).followSslRedirects(follow);
        return this;
    }

    public RequestBuilder setTag(Object tag) {
        request.tag(tag);
        return this;
    }

    /** A form parameter; a request with any is sent as a form POST. */
    public RequestBuilder setParam(String name, String value) {
        if (form == null) {
            form = new FormBody.Builder();
        }
        form.add(name, value);
        return this;
    }

    /** The host's request queue priority; requests here run in the order sent. */
    public RequestBuilder setPriority(int priority) {
        return this;
    }

    public RequestCall build() {
        Request built = form == null ? request.get().build() : request.post(form.build()).build();
        return new RequestCall(client.build().newCall(built));
    }
}
