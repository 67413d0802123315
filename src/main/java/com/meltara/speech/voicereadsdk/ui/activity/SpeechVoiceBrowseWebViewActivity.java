/*
 * Runs the browse task for an ad. The page loads the ad's url in a web view and, once browsing
 * starts, counts down the ad's browseSeconds, then asks the server to check the browse.
 * remainingMillis holds the time left and is updated on each tick, so a paused countdown resumes
 * from its last tick. The page, quit and check listeners drive the flags through the public
 * methods. After onBrowseRewarded runs, the countdown is cancelled and startBrowsing will not
 * start it again.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.web.SystemWebController;
import com.meltara.speech.web.WebController;

import java.util.HashMap;

import app.ad.AdServiceClient;
import app.listener.BrowseCheckCallback;
import app.listener.BrowseQuitClickListener;
import app.listener.BrowseWebViewClient;

/**
 * The browse-for-reward web page: the reward is checked once the user has browsed the page for the
 * required time (the ad's browseSeconds, counted once the page has loaded); the quit dialog pauses
 * the timers.
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseAdActivity {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_browse_web_view);
        // A default PageConfig keeps the referer read below from failing when none was passed.
        if (pageConfig == null) {
            pageConfig = new PageConfig();
        }
        errorView = findViewById(R.id.xlx_voice_tv_retry_tips);
        retryView = findViewById(R.id.xlx_voice_tv_verify_hint);
        slideGuideView = findViewById(R.id.xlx_voice_iv_gesture);
        slideGuideText = findViewById(R.id.xlx_voice_tv_guide_tip);
        // E.g. browseSeconds 15 gives 15000. adDetail must be non-null here and in checkBrowse.
        remainingMillis = adDetail.browseSeconds * 1000L;
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClickListener(this));
        // Tapping the retry view runs the server check again.
        retryView.setOnClickListener(v -> checkBrowse());
        webController = new SystemWebController(findViewById(R.id.xlx_voice_web_view), pageConfig.tenpayReferer);
        webController.setPageListener(new BrowseWebViewClient(this));
        webController.loadUrl(adDetail.adUrl);
    }

    /** The browsing time is up: the server checks it. */
    public void checkBrowse() {
        // Marks the check as running and hides the retry view while it runs.
        checkState = 1;
        retryView.setVisibility(View.GONE);
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        client.api.checkBrowse(client.buildRequestData(params)).enqueue(new BrowseCheckCallback(this));
    }

    public static void setCountDownPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.countDownPaused = paused;
    }

    public static void setProgressPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.progressPaused = paused;
    }

    public void startBrowsing() {
        // Starts at most once per page and never after the reward, because browsing stays true and
        // later calls do nothing.
        if (!browsing && rewardStatus == 0) {
            browsing = true;
            resumeCountDown();
            resumeProgress();
        }
    }

    /** Returns whether the countdown was running and is now paused. */
    public boolean pauseCountDown() {
        // With no timer, e.g. before browsing starts or after the countdown finished, there is
        // nothing to pause.
        if (countDownTimer == null) {
            return false;
        }
        countDownTimer.cancel();
        countDownTimer = null;
        return true;
    }

    public void resumeCountDown() {
        // Avoids a second timer, and a timer with no time left, e.g. after onFinish set
        // remainingMillis to 0.
        if (countDownTimer != null || remainingMillis <= 0) {
            return;
        }
        // Ticks every second from what remains: with 15000 left, a tick at 14000 and then a pause
        // at 13500, the countdown resumes from 14000.
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                // Cleared before the check starts, so pauseCountDown later reports that nothing is
                // running.
                countDownTimer = null;
                checkBrowse();
            }
        };
        countDownTimer.start();
    }

    public boolean pauseProgress() {
        // Returns whether progress was running, in the same way pauseCountDown does.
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
        // The tip is hidden at the bottom only after showSlideTip has shown it.
        if (slideTipState == 1) {
            slideGuideText.setVisibility(View.GONE);
        }
    }

    public void onBrowseRewarded() {
        // Once rewarded, the timer is cancelled and startBrowsing stays off, so the timer cannot
        // start another check.
        rewardStatus = 1;
        retryView.setVisibility(View.GONE);
        pauseCountDown();
        pauseProgress();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from starting a check after the page is gone.
        pauseCountDown();
        super.onDestroy();
    }
}
