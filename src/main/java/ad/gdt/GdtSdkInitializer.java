package ad.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Starts the GDT ad SDK with the "appId" of this platform's config.
 */
public class GdtSdkInitializer extends ActionTask {
    public static final String TAG = GdtSdkInitializer.class.getSimpleName();

    public GdtSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            String appId = config.getString("appId");
            GDTAdSdk.init(getContext(), appId);
            return true;
        } catch (Throwable e) {
            Log.d(TAG, "init failed: " + e);
            return false;
        }
    }
}
