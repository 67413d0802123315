/*
 * Starts ad platforms in two steps. initSdk stores the context, app id and listener, then asks
 * AdManager to load the config with this object as callback. Later, onPlatforms passes the
 * received platform array to PlatformBatchLoader with the stored context and listener. initSdk has
 * to run first, since onPlatforms reads what it stored.
 */
package ads.loader;

import android.content.Context;

import app.ads2.AdManager;
import com.torrino.sjmsdk.SjmSdk;

import org.json.JSONArray;

public class AdReporter implements AdManager.PlatformCallback {

    public static AdReporter instance;

    public static AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public String appId;

    public AdManager configManager;

    public PlatformBatchLoader platformLoader;

    public Context context;

    /**
     * Result of the last loadBatch; false when the array was null or an entry threw.
     */
    public boolean loadSuccess;

    private SjmSdk.InitListener initListener;

    public AdReporter() {
        configManager = AdManager.getInstance();
        platformLoader = PlatformBatchLoader.getInstance();
    }

    /**
     * The listener is kept and passed to loadBatch when the platform list arrives.
     */
    public void initSdk(Context context, String appId, SjmSdk.InitListener listener) {
        this.context = context;
        this.appId = appId;
        this.initListener = listener;
        configManager.loadConfig(context, appId, this);
    }

    @Override
    public void onPlatforms(JSONArray array) {
        loadSuccess = platformLoader.loadBatch(array, context, initListener);
    }
}
