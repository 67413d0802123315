package callbacks;

/**
 * Hears the read-aloud dialogs' events.
 */
public interface DialogEventCallback {
}
