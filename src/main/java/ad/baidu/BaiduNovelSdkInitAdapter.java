/*
 * Initializes the novel SDK from the "appId" field of a JSON config, reporting success through
 * init()'s boolean: false for a missing config or context, or for any Throwable, which is caught
 * and logged.
 */
package ad.baidu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.NovelSDKConfig;

import org.json.JSONObject;

import ads2.ActionTask;
import ad.gdt.GdtSdkInitializer;

public class BaiduNovelSdkInitAdapter extends ActionTask {
    public static final String TAG = GdtSdkInitializer.class.getSimpleName();


    public BaiduNovelSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null) {
            return false;
        }
        if (getContext() == null) {
            return false;
        }

        try {
            String objAppId = config.getString("appId");
            Log.d("main", "SjmBdNovelSdkInitAdapter.objAppId=" + objAppId);
            // getContext() must be an Application, or the cast throws and init() returns false;
            // the third argument is passed empty.
            NovelSDKConfig.attachBaseContext((Application) getContext(), objAppId, "");
            return true;
        } catch (Throwable e) {
            Log.d("main", "SjmBdNovelSdkInitAdapter.e=" + e.toString());
            return false;
        }

    }
}
