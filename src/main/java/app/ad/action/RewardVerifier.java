/*
 * Asks the backend whether reading earned a reward and, if it did, fires the SDK listener's
 * onRewardVerify once per tag id. The last rewarded tag is kept in shared preferences so that
 * repeat calls are skipped.
 */
package app.ad.action;

import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.api.ReportApi;
import api.callback.HttpCallback;

public abstract class RewardVerifier {

    /**
     * 等待后端确认阅读达标，然后触发激励验证回调
     */
    public static void verifyReward(final String tagId, final String rewardId, final float rewardAmount, final boolean isCompleted) {
        SharedPreferences prefs = SpHelper.getPrefs();
        String lastRewardTag = prefs.getString("speech_reward_tag_id", "");
        if (lastRewardTag.equals(tagId)) {
            return;
        }
        ReportApi.queryLog(tagId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                LandingSuccess landingSuccess = (LandingSuccess) data;
                if (landingSuccess.getGiveReadingReward() == 1) {
                    if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                        // The tag is saved only when a listener exists, so a reward not delivered
                        // for lack of a listener can still be claimed by a later call with the
                        // same tag.
                        SpHelper.getPrefs().edit().putString("speech_reward_tag_id", tagId).apply();
                        SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(rewardId, rewardAmount, 1, isCompleted);
                    }
                }
            }
        });
    }
}
