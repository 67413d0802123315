package toast;

/**
 * Called when the action part of a toast is tapped.
 */
public interface ToastClickCallback {
    /**
     * Called by ToastClickListener when the jump area is clicked.
     */
    void onClick();
}
