/*
 * Pairs a FreeStatusCallback with the FreeStatus it handled, for the countdown's holder.
 */
package app.shelf.menu;

public class FreeInfoHolder {
    public final FreeStatusCallback callback;
    public final FreeStatus info;

    public FreeInfoHolder(final FreeStatusCallback callback, final FreeStatus info) {
        this.callback = callback;
        this.info = info;
    }
}
