package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.web.SystemWebController;
import com.meltara.speech.web.WebController;

import app.listener.GestureAnimationRunnable;
import app.listener.InteractChangeUrlClickListener;
import app.listener.IntroduceKeywordListener;
import app.listener.IntroduceQuitClickListener;
import app.listener.IntroduceStrategyClickListener;

/**
 * The interactive (lottery) web page: the user draws on the advertiser's page until the server
 * counts enough draws, then the reward is verified. A request of the page that names the draw's
 * keyword counts as a draw; the button first moves on to another draw page, after a draw it draws
 * again.
 */
public class SpeechVoiceIntroduceWebViewActivity extends BaseAdActivity {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_introduce_web_view);
        // All three fields point to one object, so a change made through one shows through all of
        // them.
        advertInteract = interactConfig = interactInfo = adDetail.advertInteract;
        rootView = findViewById(R.id.xlx_voice_root_layout);
        guideView = findViewById(R.id.xlx_voice_layout_gesture);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        targetView = findViewById(R.id.xlx_voice_web_view);
        actionButton = findViewById(R.id.xlx_voice_tv_go_buy);
        drawTipText = findViewById(R.id.xlx_voice_tv_tip);
        progressText = findViewById(R.id.xlx_voice_tv_progress);
        progressBar = findViewById(R.id.xlx_voice_progress);
        // The bar's maximum is the number of draws needed. For example, 5 gives a full bar at 5/5.
        progressBar.setMax(interactInfo.getNeedTimes());
        progressText.setText(String.format("%d/%d", 0, interactInfo.getNeedTimes()));
        drawTipText.setText(String.format("点我抽第%d次", 1));
        actionButton.setText("换个抽奖");
        actionButton.setOnClickListener(new InteractChangeUrlClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new IntroduceQuitClickListener(this));
        findViewById(R.id.xlx_voice_tv_raiders).setOnClickListener(new IntroduceStrategyClickListener(this));
        webController = new SystemWebController(findViewById(R.id.xlx_voice_web_view), null);
        webController.setPageListener(new IntroduceKeywordListener(this));
        // The first page loaded is the interact at interactIndex, which is 0 at start.
        webController.loadUrl(getInteractUrl());
        // The hand shows where to draw once the page has been laid out.
        pendingAnimation = new GestureAnimationRunnable(this);
        // The hand starts one second after creation. onDestroy removes it if it has not run yet.
        rootView.postDelayed(pendingAnimation, 1000);
    }

    @Override
    public void onDestroy() {
        // Keeps the hand animation from starting after the page is destroyed.
        rootView.removeCallbacks(pendingAnimation);
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
        }
        super.onDestroy();
    }

    public static void setChecking(SpeechVoiceIntroduceWebViewActivity activity, boolean checking) {
        activity.checking = checking;
    }

    public static void setInteractDone(SpeechVoiceIntroduceWebViewActivity activity, boolean done) {
        activity.interactDone = done;
    }

    public String getInteractUrl() {
        // interactIndex must stay inside the interacts list, or get throws.
        return interactConfig.getInteracts().get(interactIndex).getUrl();
    }

    public String getCurrentUrl() {
        return getInteractUrl();
    }

    /** A new draw: the matched keyword and the pending countdown are cleared. */
    public void resetState() {
        keywordMatched = false;
        // rootView is null until onCreate sets it.
        if (countdownRunnable != null && rootView != null) {
            rootView.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = null;
    }

    public void onRewardSuccess() {
        taskFinished = true;
        // Success fills the counter whatever the count was. For example, it shows 5/5 when 5 draws
        // are needed.
        drawTimes = interactInfo.getNeedTimes();
        progressText.setText(String.format("%d/%d", drawTimes, drawTimes));
    }
}
