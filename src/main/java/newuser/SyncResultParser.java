/*
 * Builds a sync result from the stored JSON, or returns null for null input.
 */
package newuser;

import org.json.JSONObject;

/**
 * Reads the new-user task sync result the shelf stored.
 */
public final class SyncResultParser {
    private SyncResultParser() {
    }

    public static ShelfTaskManager.SyncResult parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShelfTaskManager.SyncResult result = new ShelfTaskManager.SyncResult();
        // optString and optInt fall back to defaults instead of throwing when a key is missing.
        result.taskId = json.optString("task_id");
        result.status = json.optInt("status");
        result.raw = json;
        return result;
    }
}
