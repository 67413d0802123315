package config;

import org.json.JSONObject;

import novel.util2.ApiCallback;
import novel.util2.ApiTask;
import novel.util2.TaskType;

/**
 * Fetches the shelf tab's config once; refresh() fetches again after sLoaded was cleared.
 */
public class ConfigHelper {
    public static boolean sLoaded;
    private static ConfigHelper sInstance;
    /** The config fetched last, or null before a fetch ends. */
    public JSONObject pendingConfig;

    public static synchronized ConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigHelper();
        }
        return sInstance;
    }

    public void refresh() {
        if (sLoaded) {
            return;
        }
        // Set before the request, so a second call while one is running does nothing. It is
        // cleared on failure or when the task doesn't start, so a later call retries. A success
        // that isn't a JSONObject leaves it set and the config unchanged.
        sLoaded = true;
        ApiTask task = new ApiTask("shelfconfig", TaskType.DEFAULT) { };
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof JSONObject) {
                    pendingConfig = (JSONObject) result;
                }
            }

            @Override
            public void onFail() {
                sLoaded = false;
            }
        };
        if (!task.start()) {
            sLoaded = false;
        }
    }
}
