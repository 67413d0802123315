package newuser;

import org.json.JSONObject;

/**
 * The new user's shelf task and the result of its last sync.
 */
public class ShelfTaskManager {
    private static ShelfTaskManager sInstance;
    /**
     * Null until a result is applied, and null again after clearSyncResult.
     */
    public SyncResult syncResult;

    /** A synced task: its id, its status and the JSON it came from. */
    public static class SyncResult {
        public String taskId;
        public int status;
        public JSONObject raw;
    }

    /**
     * Only creation is locked. applySyncResult and clearSyncResult take no lock.
     */
    public static synchronized ShelfTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShelfTaskManager();
        }
        return sInstance;
    }

    public void applySyncResult(SyncResult result) {
        syncResult = result;
    }

    public void clearSyncResult() {
        syncResult = null;
    }
}
