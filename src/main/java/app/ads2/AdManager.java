/*
 * Keeps the mediation config that the config request returns and hands out ad units for each
 * position. loadConfig starts the request with this object as its callback; onResult splits the
 * reply into the platform list and one units array per position key, stores each through
 * onRequestDone, and only then passes the platforms to the PlatformCallback given to loadConfig.
 * getAdConfigs and the methods built on it rebuild AdSettings from the stored JSON on every call,
 * dropping invalid units and those whose id saveAdIdLimit has recorded. The positions map and the
 * limited id set are guarded by locking on each of them.
 */
package app.ads2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.json.ConfigRequest;
import app.net.json.ConfigRequestTask;

/**
 * Holds the mediation config: the platform list and, for each ad position, the ad units to try
 * in order. Units that answered with a limiting error are skipped.
 */
public class AdManager implements ConfigRequest.ConfigCallback {

    public static boolean isDebug;

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static AdManager instance;

    public String appId;

    /**
     * Null until a reply arrives, and replaced by every reply, even with null when a reply has no
     * "platforms" array.
     */
    private JSONArray platforms;
    /**
     * Maps a position id to its units array. onRequestDone stores an empty array rather than null,
     * so a stored position always yields a list, possibly empty.
     */
    private final Map<String, JSONArray> positions = new HashMap<>();
    /**
     * Only grows: no shown code removes an id, so a limited unit stays skipped for the life of
     * this object.
     */
    private final Set<String> limitedIds = new HashSet<>();
    private PlatformCallback platformCallback;
    private AdManagerCallback callback;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public interface PlatformCallback {
        void onPlatforms(JSONArray array);
    }

    public interface AdManagerCallback {
        boolean isEnabled();
    }

    /** One ad unit of a position. */
    public static class AdSettings {
        public String adId;
        public String platform;
        public String adType;
        public JSONObject params;
        public int initSwitch;
        public int showCount;
        public int needUp;
        public int confirmDialog;
        public int interfaceType;
        public int clickSwitch;
        public int clickDelay;
        public int clickDuration;
        public int clickStyle;

        /**
         * Missing keys become "" for strings, 0 for ints and null for params. A unit without
         * "ad_type" therefore has "", which getAdConfigs treats as matching any requested type.
         */
        public AdSettings(JSONObject json) {
            adId = json.optString("adId");
            platform = json.optString("platform");
            adType = json.optString("ad_type");
            params = json.optJSONObject("params");
            initSwitch = json.optInt("initSwitch");
            showCount = json.optInt("showCount");
            needUp = json.optInt("needUp");
            confirmDialog = json.optInt("confirmDialog");
            interfaceType = json.optInt("interfaceType");
            clickSwitch = json.optInt("clickSwitch");
            clickDelay = json.optInt("clickDelay");
            clickDuration = json.optInt("clickDuration");
            clickStyle = json.optInt("clickStyle");
        }

        /**
         * The constructor fills platform with optString, which yields "" rather than null for a
         * missing key, so in practice only a non-empty adId decides validity.
         */
        public boolean isValid() {
            return adId != null && adId.length() > 0 && platform != null;
        }
    }

    public void setCallback(AdManagerCallback callback) {
        this.callback = callback;
    }

    /** Requests the app's config; the platform list goes to the callback when it arrives. */
    public void loadConfig(Context context, String appId, PlatformCallback callback) {
        this.appId = appId;
        this.platformCallback = callback;
        // This object is the task's ConfigCallback, so the reply comes back through onResult.
        new ConfigRequestTask(appId, this).execute();
    }

    @Override
    public void onResult(JSONObject json, String tag) {
        // A null reply leaves the stored config unchanged and never reaches the platform callback.
        if (json == null) {
            return;
        }
        platforms = json.optJSONArray("platforms");
        JSONObject ads = json.optJSONObject("ads");
        // Only the position keys in this reply are replaced; positions stored by an earlier reply
        // keep their units.
        if (ads != null) {
            Iterator<String> keys = ads.keys();
            while (keys.hasNext()) {
                String posId = keys.next();
                onRequestDone(posId, ads.optJSONObject(posId));
            }
        }
        // Runs after every position is stored, so the callback can already query getAdConfigs.
        if (platformCallback != null && platforms != null) {
            platformCallback.onPlatforms(platforms);
        }
    }

    /** Stores the config of one ad position: {"units": [...]}. */
    public void onRequestDone(String posId, JSONObject config) {
        if (posId == null || config == null) {
            return;
        }
        // A missing or non-array "units" is stored as an empty array.
        JSONArray units = config.optJSONArray("units");
        synchronized (positions) {
            positions.put(posId, units != null ? units : new JSONArray());
        }
    }

    public JSONArray getPlatforms() {
        return platforms;
    }

    /** The position's valid units of the type ("" for any type), or null if it has no config. */
    public List<AdSettings> getAdConfigs(String posId, String adType) {
        // The array is read under the lock and iterated outside it; onRequestDone swaps in a new
        // array rather than changing a stored one.
        JSONArray units;
        synchronized (positions) {
            units = positions.get(posId);
        }
        if (units == null) {
            return null;
        }
        List<AdSettings> list = new ArrayList<>();
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            if (unit == null) {
                continue;
            }
            AdSettings settings = new AdSettings(unit);
            if (!settings.isValid() || isLimited(settings.adId)) {
                continue;
            }
            // Example: a request for "reward" keeps a unit of "reward" or "", and skips a unit of
            // "banner"; a request for "" or null keeps every unit.
            if (adType == null || adType.length() == 0 || settings.adType.length() == 0
                    || adType.equals(settings.adType)) {
                list.add(settings);
            }
        }
        return list;
    }

    public AdSettings getAdConfig(String posId, String adType) {
        return getAdConfigExcluding(posId, adType, null, null);
    }

    /** The first unit of the position whose id was not requested yet. */
    public AdSettings getAdConfigExcluding(String posId, String adType, Set<String> requestedIds, String platform) {
        List<AdSettings> list = getAdConfigs(posId, adType);
        if (list == null) {
            return null;
        }
        // Units are tried in config order. With units A, B, C and requestedIds {A}, this returns
        // B; it returns null once all are requested or none passed the filter.
        for (AdSettings settings : list) {
            if (requestedIds == null || !requestedIds.contains(settings.adId)) {
                return settings;
            }
        }
        return null;
    }

    /** Marks the unit so that later requests skip it. */
    public void saveAdIdLimit(String adId, int code, int subCode) {
        // A duplicate add changes nothing. The unit drops out from the next getAdConfigs call on.
        synchronized (limitedIds) {
            limitedIds.add(adId);
        }
    }

    private boolean isLimited(String adId) {
        synchronized (limitedIds) {
            return limitedIds.contains(adId);
        }
    }

    /** The first configured position id that has a unit of the type, or "". */
    public String getAdIdByType(String adType) {
        // getAdConfigs locks positions again on the same thread, which Java monitors allow.
        // "First" follows the HashMap's iteration order, not the order of the config.
        synchronized (positions) {
            for (String posId : positions.keySet()) {
                List<AdSettings> list = getAdConfigs(posId, adType);
                if (list != null && !list.isEmpty()) {
                    return posId;
                }
            }
        }
        return "";
    }

    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // With no callback set, "enabled" is sent as true.
        params.put("enabled", callback == null || callback.isEnabled());
        return params;
    }
}
