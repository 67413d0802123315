package reader;

/**
 * The transcoded (web source) reading: the page it shows and whether its menu is open.
 */
public class PiratedReaderManager {
    private static PiratedReaderManager sInstance;
    public String currentUrl = "";
    public boolean menuOpen;
    public String exitType;

    public static synchronized PiratedReaderManager getInstance() {
        if (sInstance == null) {
            sInstance = new PiratedReaderManager();
        }
        return sInstance;
    }

    public void onMenuClosed() {
        menuOpen = false;
    }

    public void onReaderExit(String type) {
        exitType = type;
        currentUrl = "";
        menuOpen = false;
    }
}
