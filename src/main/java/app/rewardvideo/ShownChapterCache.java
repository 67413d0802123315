/*
 * Records chapter ids whose catalog exposure was already reported, in one process-wide set.
 */
package app.rewardvideo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The chapters whose catalog exposure was already reported.
 */
public final class ShownChapterCache {
    /**
     * Synchronized wrapper, so the set can be read and changed from several threads; adding an id
     * twice keeps one entry.
     */
    private static final Set<String> SHOWN = Collections.synchronizedSet(new HashSet<>());

    private ShownChapterCache() {
    }

    public static boolean contains(String cid) {
        return SHOWN.contains(cid);
    }

    public static void add(String cid) {
        SHOWN.add(cid);
    }
}
