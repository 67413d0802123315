/*
 * Reads incentive figures (downloads, comments, score, reward text and duration) from a JSON
 * object, tolerating missing or malformed values.
 */
package ad.model2;

import android.text.TextUtils;

import java.io.Serializable;

import app.novel.ui2.Logger;

import org.json.JSONObject;

public class EncourageInfo implements Serializable {

    // 下载量
    public int downloads = 0;

    // 评论数
    public int comments = 0;

    //评分
    public float score = 0.0f;

    public String rewardText;
    public int rewardDuration;

    public EncourageInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            downloads = json.optInt("downloads");
            comments = json.optInt("comments");
            rewardText = json.optString("reward_text");
            rewardDuration = json.optInt("reward_duration");

            // On Android, optString turns a JSON null into the text "null". That text and an empty
            // string both fall back to optInt, which gives 0 when the key is absent; "4.5" parses
            // to 4.5f.
            String originScore = json.optString("score");
            if (!TextUtils.isEmpty(originScore) && !originScore.toLowerCase().equals("null")) {
                score = Float.valueOf(json.optString("score"));
            } else {
                score = json.optInt("score");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
