/*
 * Single shared instance with two network entry points. requestReward sends a signed RewardRequest
 * with a SignCallback. requestSign builds report JSON for the current book and sends a
 * VideoInfoRequest, whose VideoInfoCallback either passes the ad JSON on or calls reportFailure.
 * reportFailure answers the caller with an empty string and sends a fail event.
 */
package novel.ad.video;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtility;
import app.velrora.ReaderReportUtils;

public class SignManager {
    public static SignManager instance;

    public static synchronized SignManager getInstance() {
        if (instance == null) {
            synchronized (SignManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    public void requestReward(int i, long j, String str, String str2, StringCallback stringCallback) {
        RewardRequest rewardRequest = new RewardRequest(i, j, str, str2);
        rewardRequest.callback = new SignCallback(this, stringCallback);
        rewardRequest.execute();
    }

    public final void reportFailure(StringCallback stringCallback) {
        if (stringCallback != null) {
            stringCallback.onResult("");
        }
        ClickThrottle.sendEventJson("819", "click", "qiandao", "encouragead", "novel", "fail", null);
    }

    public void requestSign(StringCallback stringCallback, int chapterPrice, String fromAction, String from, boolean useNewParser) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId()));
            // A negative price is left out but zero is sent; for example, -1 adds nothing, while 0
            // adds chapter_price 0 inside the novel object.
            if (chapterPrice >= 0) {
                jSONObject.optJSONObject("novel").put("chapter_price", chapterPrice);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                jSONObject.optJSONObject("novel").put("fromaction", fromAction);
            }
            if (!TextUtils.isEmpty(from)) {
                jSONObject.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing the report JSON threw, jSONObject is still null, and the unmodified report
        // string is sent instead.
        VideoInfoRequest videoInfoRequest = new VideoInfoRequest(jSONObject == null ? ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId()) : jSONObject.toString(), useNewParser);
        videoInfoRequest.callback = new VideoInfoCallback(this, stringCallback, useNewParser);
        videoInfoRequest.execute();
    }
}
