// Stands in for the ad SDK's data manager: one per process, started once after setup.
package data;

import android.content.Context;

public final class DataManager {
    private static DataManager instance;

    public final Context context;
    public boolean started;

    private DataManager(Context context) {
        this.context = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    public synchronized void start() {
        started = true;
    }
}
