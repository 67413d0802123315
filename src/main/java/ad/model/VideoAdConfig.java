/*
 * Parses a video ad response into a list of AdItem2 ads and optional reward parameters. As a side
 * effect, it stores the force-play strategy and a first-fetch timestamp in the default shared
 * preferences.
 */
package ad.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telrevo.TelreVoHelper;
import app.novel.catalog.CommonUtils;
import app.reader.download.buy.AdClickInfo;

public class VideoAdConfig {

    public List ads;
    /**
     * 激励视频广告 验证奖励 参数
     */
    public AdClickInfo rewardInfo;

    /**
     * A missing or malformed adInfo array, or a non-object entry in it, throws JSONException,
     * which is swallowed. Parsing stops at that point, ads may be null or partly filled, and the
     * preference writes are skipped.
     */
    public VideoAdConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            data.optString("locCode");
            JSONArray array = data.getJSONArray("adInfo");
            ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject index = array.getJSONObject(i);
                AdItem2 item = new AdItem2(index);
                ads.add(item);
            }
            JSONObject jsonObject = data.optJSONObject("reward_info");
            if (jsonObject != null) {
                rewardInfo = new AdClickInfo(jsonObject);
            }
            //解析服务器的强制播放广告策略，存起来
            JSONObject jsonForce = data.optJSONObject("force_strategy");
            // When force_strategy is absent, an empty string is stored, overwriting any strategy
            // saved from an earlier response.
            String forceStrategyStr = jsonForce == null ? "" : jsonForce.toString();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("novel_video_force_strategy", forceStrategyStr);
            editor.apply();

            // The timestamp is written only when CommonUtils reports a protect time of 0.
            if (CommonUtils.getVideoForceFirstGetProtectTime() == 0L) {
                final long timeStamp = System.currentTimeMillis();
                SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
                SharedPreferences.Editor editor2 = preferences2.edit();
                editor2.putLong("novel_video_force_first_get_protect_time", timeStamp);
                editor2.apply();
            }
        } catch (JSONException e) {
        }
    }
}
