/*
 * Reads appId and appKey from the platform config and initializes the DuoYou SDK singleton with
 * them and a fixed channel string. Nothing happens unless both the config and the context exist.
 * Any failure is swallowed, including a missing key, which makes getString throw.
 */
package ads.duoyou;

import android.content.Context;

import com.duoyou.task.openapi.DyAdApi;

import ads2.ActionTask;

import org.json.JSONObject;

public class DuoYouInitializer extends ActionTask {

    public DuoYouInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config != null && getContext() != null) {
            try {
                String appId = config.getString("appId");
                String appKey = config.getString("appKey");
                if (appId != null) {
                    DyAdApi.getDyAdApi().init(getContext(), appId, appKey, "cl_0001");
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }
}
