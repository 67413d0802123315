/*
 * Base for ads whose events are reported through EventReporter, with reporting turned on or off by
 * ad type. setAdType2 stores the type and asks AdStateUtil whether reporting is enabled for it;
 * loadIfEnabled sends a report only while enabled is true.
 */
package ads2;

import android.content.Context;

import org.json.JSONObject;

import adlog.AdLog;
import adlog.EventReporter;
import adstate.AdStateUtil;
import app.net.json.ConfigLoader;

public abstract class BaseAd {
    // 广告位类型标识
    public int adType3 = 0;
    public boolean enabled = true;

    // 根据广告类型决定是否发起请求
    public void loadIfEnabled(Context context, AdLog adLog) {
        if (enabled) {
            sendEvent(context, adLog);
        }
    }

    // 上报事件
    public final void sendEvent(Context context, AdLog adLog) {
        // The result callback is empty, so whatever the reporter returns is ignored.
        new EventReporter(context, new ConfigLoader.ConfigCallback() {
            @Override
            public void onResult(JSONObject jsonObject, String adPosId) {

            }
        }).report(adLog);

    }

    public void setAdType2(int type) {
        this.adType3 = type;
        this.enabled = AdStateUtil.isReportEnabled(type);
    }
}
