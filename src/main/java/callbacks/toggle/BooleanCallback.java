/*
 * Listener that is given the new night-mode state when it changes.
 */
package callbacks.toggle;

public interface BooleanCallback {
    void onNightModeChanged(boolean isNightMode);
}
