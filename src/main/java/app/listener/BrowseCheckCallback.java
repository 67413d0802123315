/*
 * Handles the server's answer to a browse-duration check for the browse web view activity and
 * writes the outcome into the activity's checkState and UI. A passed check reports a reward to the
 * SDK's voice ad listener and then calls onBrowseRewarded. A failed check or a request error sets
 * checkState to 2 and shows the retry view so the user can ask again.
 */
package app.listener;

import android.view.View;

import api.callback.HttpCallback;
import app.ad.action.ToastUtils;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

/**
 * 浏览时长校验请求，是否核验通过回调
 */
public class BrowseCheckCallback extends HttpCallback {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // State 2 is also set by the failed-check branch below, so both paths leave the activity
        // in the same retry state.
        activity.checkState = 2;
        activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToastIfEnabled(error.msg, false);
    }

    @Override
    public void onSuccess(Object o) {
        BrowseCheckResult result = (BrowseCheckResult) o;
        if (result.isResult()) {
            //checkResult为true则校验通过，可发放奖励
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                // Passes the open log id, the icpm value, a reward count of 1 and the
                // multiple-reward flag, all taken from the activity's ad detail.
                SpeechVoiceSdk.getAdManger().getVoiceAdListener()
                        .onRewardVerify(activity.adDetail.openLogId, activity.adDetail.icpmOne,
                                1, activity.adDetail.isMultipleReward());
            }

            activity.checkState = 3;
            activity.onBrowseRewarded();
        } else {
            activity.checkState = 2;
            activity.retryView.setVisibility(View.VISIBLE);
        }
    }
}
