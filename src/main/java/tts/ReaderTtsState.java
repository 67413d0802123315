package tts;

/**
 * Read-aloud switches that the reader and the pay flow share.
 */
public class ReaderTtsState {
    /**
     * Static flags shared across screens. All start false.
     */
    public static boolean isEnable;
    public static boolean hotKeyEnabled;
    public static boolean vipPageOpened;
    public static boolean vipCheckPending;
}
