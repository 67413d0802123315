/*
 * Every loader ever built is kept in one static list until clearAll, which drops the ad and the
 * state listener of each loader and then empties the list.
 */
package readflow;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the reader's banner ads and tells a listener how their playing goes.
 */
public class ReaderAdLoader {
    private static final List<ReaderAdLoader> LOADERS = new ArrayList<>();
    public AdStateListener stateListener;
    public Object ad;

    public ReaderAdLoader() {
        synchronized (LOADERS) {
            LOADERS.add(this);
        }
    }

    /**
     * Only the ad is dropped; the state listener stays set.
     */
    public void resetAd() {
        ad = null;
    }

    public static void clearAll() {
        synchronized (LOADERS) {
            for (ReaderAdLoader loader : LOADERS) {
                loader.resetAd();
                loader.stateListener = null;
            }
            LOADERS.clear();
        }
    }
}
