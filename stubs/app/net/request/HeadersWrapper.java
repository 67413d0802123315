/*
 * Stands in for the host app's response headers holder.
 */
package app.net.request;

import okhttp3.Headers;

public class HeadersWrapper {
    public final Headers headers;

    public HeadersWrapper(Headers headers) {
        this.headers = headers;
    }

    /** The last value of the named header, or null. */
    public String get(String name) {
        return headers == null ? null : headers.get(name);
    }
}
