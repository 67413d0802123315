/*
 * Sends the ad show success event at most once, guarded by a boolean kept in shared preferences.
 */
package app.ad.action;

import java.util.HashMap;
import java.util.Map;

import app.ad.ReportClient;

public abstract class AdShowStats {

    /**
     * 上报广告展示成功埋点（仅首次）
     */
    public static void reportAdShow(String adType, String pageType, String pageSource) {
        if (SpHelper.getPrefs().getBoolean("key_is_upload_ad_show_success", false)) {
            return;
        }
        // The flag is written before the event is sent, so this event is not sent again even if
        // this one report does not arrive.
        SpHelper.getPrefs().edit().putBoolean("key_is_upload_ad_show_success", true).apply();
        Map<String, String> params = new HashMap<>();
        params.put("pageType", pageType);
        params.put("adType", adType);
        params.put("pageSource", pageSource);
        ReportClient.reportEventWithParams("ad_show_success_view", params);
    }
}
