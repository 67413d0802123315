package hypertext;

import app.hypertext.HypertextAdManager;
import novel.util2.ApiCallback;

/**
 * Keeps the fetched hypertext word list in the manager's cache, or the old list when none came.
 */
public class HypertextWordCallback implements ApiCallback {
    public final HypertextAdManager manager;
    public final String oldWordList;

    public HypertextWordCallback(HypertextAdManager manager, String oldWordList) {
        this.manager = manager;
        this.oldWordList = oldWordList;
    }

    @Override
    public void onSuccess(Object result) {
        // Without a cache nothing is stored and the result is dropped.
        if (manager.mAdCache != null) {
            // A null result keeps the previous list rather than clearing the entry.
            manager.mAdCache.put("word_list", result != null ? result : oldWordList);
        }
    }
}
