/*
 * Lets the drawing tasks report a successful draw or an out-of-memory failure.
 */
package app.reader.view;

public interface BitmapTaskCallback {
    void onSuccess();

    void onError();
}
