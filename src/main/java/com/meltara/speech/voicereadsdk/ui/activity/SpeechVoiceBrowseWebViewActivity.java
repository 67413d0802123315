package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.web.WebController;

/**
 * The browse-for-reward web page: the reward is checked once the user has browsed the page for the
 * required time; the quit dialog pauses the timers.
 */
public class SpeechVoiceBrowseWebViewActivity extends AdPlaceholderActivity {

    public WebController webController;
    public View errorView;
    public View retryView;
    public View slideGuideView;
    public TextView slideGuideText;
    /** 0 not shown yet, 1 shown. */
    public int slideTipState;
    /** 0 none, 1 checking, 2 failed, 3 passed. */
    public int checkState;
    public int rewardStatus;
    public boolean browseTaskEnabled = true;
    public boolean pageLoaded;
    public boolean browsing;
    public boolean countDownPaused;
    public boolean progressPaused;
    public boolean progressRunning;
    public long remainingMillis;
    public CountDownTimer countDownTimer;

    public static void setCountDownPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.countDownPaused = paused;
    }

    public static void setProgressPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.progressPaused = paused;
    }

    public void startBrowsing() {
        if (!browsing && rewardStatus == 0) {
            browsing = true;
            resumeCountDown();
            resumeProgress();
        }
    }

    /** Returns whether the countdown was running and is now paused. */
    public boolean pauseCountDown() {
        if (countDownTimer == null) {
            return false;
        }
        countDownTimer.cancel();
        countDownTimer = null;
        return true;
    }

    public void resumeCountDown() {
        if (countDownTimer != null || remainingMillis <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                countDownTimer = null;
                checkState = 1;
            }
        };
        countDownTimer.start();
    }

    public boolean pauseProgress() {
        boolean wasRunning = progressRunning;
        progressRunning = false;
        return wasRunning;
    }

    public void resumeProgress() {
        progressRunning = true;
    }

    public void showSlideGuide(boolean show) {
        slideGuideView.setVisibility(show ? View.VISIBLE : View.GONE);
        slideGuideText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSlideTip() {
        slideTipState = 1;
        slideGuideText.setVisibility(View.VISIBLE);
    }

    public void onScrollToBottom() {
        if (slideTipState == 1) {
            slideGuideText.setVisibility(View.GONE);
        }
    }

    public void onBrowseRewarded() {
        rewardStatus = 1;
        retryView.setVisibility(View.GONE);
        pauseCountDown();
        pauseProgress();
    }

    @Override
    public void onDestroy() {
        pauseCountDown();
        super.onDestroy();
    }
}
