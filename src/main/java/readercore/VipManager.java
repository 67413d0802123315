package readercore;

/**
 * Holds the one membership state of the app.
 */
public final class VipManager {
    /**
     * One shared state, made when the class loads.
     */
    public static final VipState INSTANCE = new VipState();

    private VipManager() {
    }
}
