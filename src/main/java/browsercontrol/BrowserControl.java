package browsercontrol;

/**
 * The browser's controls.
 */
public class BrowserControl {
    /** Hears the browser controls. */
    public interface Callback {
    }
}
