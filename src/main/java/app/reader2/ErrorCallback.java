/*
 * Callback that reports either an error code with a message, or a result object.
 */
package app.reader2;

public interface ErrorCallback {

    void onError(int code, String message);

    void onResult(Object result);

}
