package readerad;

/**
 * The reader's bottom bar: the text it shows when no ad is there.
 */
public class BottomBarConfig {
    private static BottomBarConfig sInstance;
    public String defaultText;

    public static synchronized BottomBarConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BottomBarConfig();
        }
        return sInstance;
    }
}
