package sync;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps which books' read progress awaits syncing with the cloud, for the signed-in account.
 */
public class ReadProgressSync {
    /**
     * Created lazily by getInstance, under the class lock.
     */
    private static ReadProgressSync sInstance;
    public String uid = "";
    public String token = "";
    /** gid to whether the book was read since its last sync. */
    public final Map<Long, Boolean> pending = new ConcurrentHashMap<>();
    /**
     * Wall-clock milliseconds of the last sync that marked a book; 0 until one happens.
     */
    public long lastSyncTime;

    public static synchronized ReadProgressSync getInstance() {
        if (sInstance == null) {
            sInstance = new ReadProgressSync();
        }
        return sInstance;
    }

    /**
     * Switching account drops every pending mark, since they belonged to the previous account.
     */
    public void setAccount(String uid, String token) {
        this.uid = uid;
        this.token = token;
        pending.clear();
    }

    /**
     * synced true stores false (nothing to sync); false marks the book pending.
     */
    public void markRead(long gid, boolean synced) {
        pending.put(gid, !synced);
    }

    public void notifyUpdate(Context context, long gid) {
        // A gid of 0 or less is ignored.
        if (gid > 0) {
            pending.put(gid, true);
        }
    }

    /** Marks the book synced; force syncs even when nothing was read. */
    public void syncProgress(Context context, long gid, boolean force) {
        // A gid that was never marked counts as clean, so only force syncs it.
        Boolean dirty = pending.get(gid);
        if (force || (dirty != null && dirty)) {
            pending.put(gid, false);
            lastSyncTime = System.currentTimeMillis();
        }
    }
}
