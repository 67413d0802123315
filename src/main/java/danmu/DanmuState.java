package danmu;

/**
 * The danmu input's state shared across dialog instances: whether one is showing, the unsent
 * draft, and whether input is turned off.
 */
public final class DanmuState {
    /**
     * These are static fields, so a new dialog sees the draft and flags that the last one left.
     */
    public static boolean showing;
    public static String draftText;
    public static boolean inputDisabled;

    private DanmuState() {
    }
}
