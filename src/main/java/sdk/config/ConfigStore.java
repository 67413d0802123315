/*
 * Singleton that receives config results from ConfigLoader. Each result removes any stored entry
 * for its position id and, when both data and id are non-null, passes them on to
 * AdManager.onRequestDone.
 */
package sdk.config;

import java.util.HashMap;
import java.util.Map;

import app.ads2.AdManager;
import app.net.json.ConfigLoader;
import org.json.JSONObject;

public class ConfigStore implements ConfigLoader.ConfigCallback {

    public static ConfigStore instance;
    public Map<String, JSONObject> configs;

    public ConfigStore() {
        configs = new HashMap<>();
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }


    // 空实现
    public void removeConfig(String pkg) {
    }

    @Override
    public void onResult(JSONObject data, String posId) {
        // The entry is removed even when data is null, so a failed result still clears it.
        if (configs.containsKey(posId)) {
            configs.remove(posId);
        }
        if (data != null && posId != null) {
            AdManager.getInstance().onRequestDone(posId, data);
        }
    }
}
