package readercore;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the chapter the reader shows and the chapters whose ads were already handled.
 */
public class ReaderAdCoordinator {
    private static ReaderAdCoordinator sInstance;
    public String currentCid;
    public final Set<String> handled = new HashSet<>();
    public int refreshCount;

    public static synchronized ReaderAdCoordinator getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderAdCoordinator();
        }
        return sInstance;
    }

    /** Sets the chapter; true when its ad was already handled. */
    public boolean setCurrentChapter(String cid) {
        // Set before the check, so an empty id still replaces the current chapter.
        currentCid = cid;
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        // add returns false for a repeat, so the first call for a chapter gives false and later
        // ones give true.
        return !handled.add(cid);
    }

    public void refresh() {
        refreshCount++;
    }

    /**
     * Also empties the handled set, so every chapter counts as new after a release.
     */
    public void release() {
        currentCid = null;
        handled.clear();
        refreshCount = 0;
    }
}
