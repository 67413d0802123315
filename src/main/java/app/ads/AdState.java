package app.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Starts the TT ad SDK for the "appId" of this platform's config; ready once the SDK hands out
 * its ad manager.
 */
public class AdState extends ActionTask {
    public static final String TAG = "TTSdkInitializer";
    /** Set once the SDK has started. */
    public static boolean sdkInitialized;

    public AdState(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        // A missing config or context fails without touching the SDK.
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // A missing "appId" throws into the catch below; catching Throwable also covers errors
            // from absent SDK classes.
            TTAdSdk.init(getContext(), new TTAdConfig.Builder().appId(config.getString("appId")).build());
            // Readiness depends on getAdManager returning a manager, not on init returning
            // normally.
            sdkInitialized = TTAdSdk.getAdManager() != null;
            return sdkInitialized;
        } catch (Throwable e) {
            Log.d(TAG, "init failed: " + e);
            return false;
        }
    }
}
