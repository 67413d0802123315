package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.web.WebController;

/**
 * The interactive (lottery) web page: the user draws on the advertiser's page until the server
 * counts enough draws, then the reward is verified.
 */
public class SpeechVoiceIntroduceWebViewActivity extends AdPlaceholderActivity {

    public View rootView;
    public View guideView;
    public View gestureView;
    public View targetView;
    public TextView actionButton;
    public TextView drawTipText;
    public TextView progressText;
    public ProgressBar progressBar;
    public WebController webController;
    public AnimationCreator.AnimationDisposable gestureAnimation;
    public Runnable pendingAnimation;
    public Runnable countdownRunnable;
    /** The interact task of the ad; the three names are the same task. */
    public AdvertInteract advertInteract;
    public AdvertInteract interactConfig;
    public AdvertInteract interactInfo;
    public int interactIndex;
    public int userTimes;
    public int drawTimes;
    public boolean keywordMatched;
    public boolean rewardVerified;
    public boolean taskFinished;
    public boolean checking;
    public boolean interactDone;

    public static void setChecking(SpeechVoiceIntroduceWebViewActivity activity, boolean checking) {
        activity.checking = checking;
    }

    public static void setInteractDone(SpeechVoiceIntroduceWebViewActivity activity, boolean done) {
        activity.interactDone = done;
    }

    public String getInteractUrl() {
        return interactConfig.getInteracts().get(interactIndex).getUrl();
    }

    public String getCurrentUrl() {
        return getInteractUrl();
    }

    /** A new draw: the matched keyword and the pending countdown are cleared. */
    public void resetState() {
        keywordMatched = false;
        if (countdownRunnable != null && rootView != null) {
            rootView.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = null;
    }

    public void onRewardSuccess() {
        taskFinished = true;
        drawTimes = interactInfo.getNeedTimes();
        actionButton.setText("已获得奖励");
    }
}
