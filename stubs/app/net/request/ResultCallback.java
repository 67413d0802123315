/*
 * Stands in for the host app's request callback: the response is parsed off the calling thread,
 * then the parsed result (with the HTTP status code) or the failure is handed back.
 */
package app.net.request;

public interface ResultCallback<T> {
    T parseResponse(HttpResponse2 response) throws Exception;

    void onSuccess(T result, int statusCode);

    void onFailure(Exception exception);
}
