/*
 * Drives a landing page that walks the user through three reward steps (download, install, then
 * experience or screenshot) while showing the reward, download progress and an optional
 * expanded-reward countdown. initViews must run before initData, since initData restyles
 * downloadButton and shows expandCountDownLayout. applyPageInfo and applyCheckResult bind server
 * data and animate the remaining seconds. Download callbacks and onResume map downloader state
 * onto currentStep through updateStep, which checks step views, picks the action label and
 * re-anchors the tips bubble with a ConstraintSet. The first click or the first download progress
 * runs startScrollAnimation, which collapses the header by driving applyScrollProgress from 0 to
 * 1. Subclasses supply button text, scroll distances, the default quit dialog and the
 * onDownloadUrlChanged hook.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.meltara.speech.dialog.VoiceRewardDialog;
import com.meltara.speech.dialog.WebRewardQuitDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReduceDurationConfig;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceGlitterImage;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.dialog2.BaseTipDialog;
import app.dialog2.ContinueButtonUpdateListener;
import app.dialog2.CountdownButtonDialog;
import app.dialog2.ExperienceGuideDialog;
import app.dialog2.ProgressUpdateListener;
import app.dialog2.ReduceDurationDialog;
import app.dialog2.RewardAnimationEndListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.ReportClient;

import widget.ButtonProgressHelper;

import app.listener.PresenterAnimUpdateListener;
import app.listener.PresenterDismissListener;
import app.listener.RewardCountEndListener;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.ad.action.FormatUtils;
import app.ad.action.ImageLoaderHelper;
import app.ad.action.RewardExpandController;
import app.ad.action.ScreenHelper;
import app.ad.action.TextViewHelper;

/**
 * 详情页
 */
@SuppressLint({"SetTextI18n", "DefaultLocale"})
public abstract class MultipleRewardLandingActivity extends ExperienceAdActivity {

    public TextView appNameView;
    public TextView appIntroduceView;
    public View appIntroduceLayout;

    public XzVoiceRoundImageView iconImage;

    public CountDownCloseImg backIcon;

    public ViewGroup tagLayout;

    public TextView stepTitleView;

    public XlxVoiceRewardView rewardView;

    public ViewGroup expandCountDownLayout;
    // Runs the expanded-reward countdown; it is created in initData and its timer is cancelled in
    // onDestroy.
    public RewardExpandController expandCountDownHelper;
    // Deadline of the expanded-reward window on the SystemClock.elapsedRealtime clock, in
    // milliseconds, with -1 meaning unset; it is saved in onSaveInstanceState so a recreated page
    // keeps the same deadline.
    public long expandExpiredTime;

    public ImageView pauseImage;
    // Background of the step tips bubble, indexed by the step after updateStep clamps it to 0..2.
    public final List<Integer> stepTipDrawables = Arrays.asList(
        R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
        R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
        R.drawable.xlx_voice_landing_multiple_reward_step_tips3
    );

    // Blends the icon stroke colour from red to white during the header collapse in
    // applyScrollProgress.
    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    public ConstraintLayout stepLayout;
    public TextView stepNameView;
    public TextView stepDescView;

    public ViewGroup stepTipsLayout;
    public TextView stepActionView;

    public List<TextView> stepTextViews;
    public List<? extends View> stepCheckViews;

    public CircularProgressView progressView;
    public XlxVoiceGlitterImage nextImage;
    public ImageView gestureImage;

    public TextView downloadButton;
    public TextView downloadHintView;

    public TextView raidersView;
    public CountdownButtonDialog installDialog;
    public DownloadCompleteReceiver downloadReceiver;
    public ExperienceGuideDialog guideDialog;

    // Main-thread handler that delays the reward fly-in by two seconds in showRewardDialog.
    public Handler mainHandler2 = new Handler(Looper.getMainLooper());

    // Step shown by the step area: 0 before install, 1 after install, 2 after the reward dialog;
    // successDownload can set 3 once the reward is earned, and updateStep clamps only its own
    // local copy to 2.
    public int currentStep;

    // True until the first step click; it is kept across recreation through the saved-state bundle
    // so the first-click handling runs once.
    public boolean firstClick = true;

    public ViewGroup scrollView;
    // Null until startScrollAnimation first runs; onDownloadProgress relies on that to start the
    // scroll only once.
    public ValueAnimator scrollAnimator;

    // The audio is replayed in onResume and paused in onStop only when this is set and equals the
    // strategy's current URL.
    public String audioUrl;
    public IAudioStrategy audioStrategy;

    // Matches the whole text, newlines included; the lazy prefix makes group 2 the first digit run
    // directly followed by 秒, so "2.继续体验30秒" gives "30".
    public final Pattern secondPattern = Pattern.compile("^(.|\\n)*?(\\d+)秒(.|\\n)*$");

    // Makes the landing_page_view event go out on the first applyPageInfo of this activity
    // instance only.
    public boolean experienceReportSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            firstClick = savedInstanceState.getBoolean("stat_first_click", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("stat_first_click", firstClick);
        outState.putLong("state_expand_expired_time", expandExpiredTime);
        super.onSaveInstanceState(outState);
    }

    // Needs initViews to have run first, because it restyles downloadButton and shows
    // expandCountDownLayout.
    public void initData(@Nullable Bundle savedInstanceState) {
        initDownloader();

        // 初始化语音播放
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);

        // A fresh start of an expanded ad shows the pre-expansion reward first; restored pages and
        // other ads use the current reward. The formatted count of that reward is what
        // onDownloadUrlChanged receives.
        AdReward reward = adData.isExpand() && isExpandFlowEnabled() && savedInstanceState == null ? getCurrentReward2() : getCurrentReward();
        onDownloadUrlChanged(reward.getFormatRewardCount());

        // Built for every ad, but only expanded ads start its countdown below.
        expandCountDownHelper = new RewardExpandController(this, adData.getLogId(), adData.getTagId(), adData.getIncreaseRewardConfig());
        if (adData.isExpand()) {
            // Saved state takes priority over the intent extra, so recreation keeps the original
            // deadline instead of starting a new one.
            if (savedInstanceState != null) {
                expandExpiredTime = savedInstanceState.getLong("state_expand_expired_time", -1);
            } else {
                expandExpiredTime = getIntent().getLongExtra("extra_expand_expired_time", -1);
            }

            // Neither source had a deadline, so a fresh window starts now; for example an expired
            // countdown of 300 s gives now plus 300000 ms.
            if (expandExpiredTime == -1) {
                expandExpiredTime = SystemClock.elapsedRealtime() + adData.getIncreaseRewardConfig().getExpiredCountdown() * 1000L;
            }

            expandCountDownLayout.setVisibility(View.VISIBLE);

            // 调整下载按钮样式
            downloadButton.setBackgroundResource(R.drawable.xlx_voice_landing_multiple_reward_expand_button);
            int buttonPadding = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_14);
            ViewGroup.MarginLayoutParams paddingLayoutParams = (ViewGroup.MarginLayoutParams) downloadButton.getLayoutParams();
            // Margins shrink and horizontal padding grows by the same 14dp on each side, so the
            // button's background widens outward while its text area keeps its width.
            paddingLayoutParams.leftMargin -= buttonPadding;
            paddingLayoutParams.rightMargin -= buttonPadding;
            downloadButton.setPadding(downloadButton.getPaddingLeft() + buttonPadding,
                downloadButton.getPaddingTop(),
                downloadButton.getPaddingRight() + buttonPadding,
                downloadButton.getPaddingBottom());
            downloadButton.setLayoutParams(paddingLayoutParams);

            expandCountDownHelper.startCountDown(expandExpiredTime);
        }
    }

    @Override
    public void registerScreenReceiver() {
        // Screenshot tasks register no screen on/off receiver.
        if (!adData.isScreenshotTask()) {
            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

            screenReceiver = new ScreenStateReceiver(this);
            registerReceiver(screenReceiver, screenFilter);
        }
    }

    public boolean isExpandFlowEnabled() {
        return true;
    }

    // Enabled only when page info and its reduce-duration config both exist and the status equals
    // 1.
    public boolean isReduceDurationEnabled() {
        return pageInfo != null
            && pageInfo.getReduceDurationConfig() != null
            && pageInfo.getReduceDurationConfig().getReduceDurationStatus() == 1;
    }

    // Non-expanded ads never count as expired; expanded ones compare the elapsedRealtime clock
    // against the saved deadline.
    public boolean isExpandExpired() {
        return adData.isExpand()
            && SystemClock.elapsedRealtime() >= expandExpiredTime;
    }

    public AdReward getCurrentReward2() {
        // Same reward lookup as the current reward but with the expansion increase subtracted from
        // the icpm, which gives the amount before expansion.
        return RewardConverter.getReward(rewardMap, adData.getRewardConfig(), getRewardIcpm() - adData.getIncreaseRewardConfig().getIncreaseIcpm(), 2, true);
    }

    @CallSuper
    public void initViews() {
        ImageView stepTipsIcon;
        CheckedTextView step1Check;

        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        appNameView = findViewById(R.id.xlx_voice_tv_app_name);
        appIntroduceView = findViewById(R.id.xlx_voice_tv_app_introduce);
        appIntroduceLayout = findViewById(R.id.xlx_voice_layout_app_introduce);
        stepTitleView = findViewById(R.id.xlx_voice_tv_step_title);
        stepTipsIcon = findViewById(R.id.xlx_voice_iv_step_tips);
        rewardView = findViewById(R.id.xlx_voice_reward_view);
        backIcon = findViewById(R.id.xlx_voice_icon_back);
        // Places the back button directly below the status bar, but only when its layout params
        // carry margins.
        int statusBarHeight = ScreenHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams backLayoutParams = backIcon.getLayoutParams();
        if (backLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) backLayoutParams;
            backParams.topMargin = statusBarHeight;
            backIcon.setLayoutParams(backParams);
        }
        scrollView = findViewById(R.id.xlx_voice_scroll_view);
        iconImage = findViewById(R.id.xlx_voice_iv_icon);
        // The icon's top margin is the status bar height plus 21dp.
        int resDimen = (int) (ScreenHelper.getStatusBarHeight(this) + getResources().getDimension(R.dimen.xlx_voice_dp_21));
        ViewGroup.LayoutParams iconLayoutParams = iconImage.getLayoutParams();
        if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconLayoutParams;
            params.topMargin = resDimen;
            iconImage.setLayoutParams(params);
        }
        pauseImage = findViewById(R.id.xlx_voice_iv_pause);
        // The order of these lists matches the step index used by updateStep.
        stepTextViews = Arrays.asList(
            (TextView) findViewById(R.id.xlx_voice_tv_step1),
            (TextView) findViewById(R.id.xlx_voice_tv_step2),
            (TextView) findViewById(R.id.xlx_voice_tv_step3)
        );
        progressView = findViewById(R.id.xlx_voice_progress);
        // For H5 downloads the progress ring stays laid out but invisible.
        progressView.setVisibility(adData.isH5Download() ? View.INVISIBLE : View.VISIBLE);
        step1Check = findViewById(R.id.xlx_voice_cb_step1);
        stepCheckViews = Arrays.asList(
            step1Check,
            (CheckedTextView) findViewById(R.id.xlx_voice_cb_step2),
            (CheckedTextView) findViewById(R.id.xlx_voice_cb_step3)
        );
        stepLayout = findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = findViewById(R.id.xlx_voice_layout_step_tips);
        stepActionView = findViewById(R.id.xlx_voice_tv_step_action);
        // Disabled until setStepActionVisible(true) enables it for a step that has an action.
        stepTipsLayout.setEnabled(false);
        stepTipsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Once the app is installed, a screenshot task goes straight to the picture
                // upload; in every other case the click advances the step flow.
                if (adData.isScreenshotTask() && downloader.isInstalled()) {
                    openUploadPictureDefault();
                } else {
                    onStepClick();
                }
            }
        });
        stepNameView = findViewById(R.id.xlx_voice_tv_step_name);
        stepDescView = findViewById(R.id.xlx_voice_tv_step_desc);
        step1Check.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the first step's check resumes or starts the download.
                resumeOrDownload(true);
            }
        });
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        nextImage = findViewById(R.id.xlx_voice_iv_next);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        downloadHintView = findViewById(R.id.xlx_voice_tv_download_hint);
        AnimationCreator.createGestureAnimation(gestureImage);
        expandCountDownLayout = findViewById(R.id.xlx_voice_layout_expand_count_down);

        // Registered here and unregistered in onDestroy.
        downloadReceiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meltara.speech.download_complete");
        registerReceiver(downloadReceiver, filter);

        raidersView = findViewById(R.id.xlx_voice_tv_raiders);
        // The side-entrance text falls back to a default label when no guide tip is configured.
        raidersView.setText(adData.getGuideTip() != null ? adData.getGuideTip().getSideEntrance() : "如何领奖");
        raidersView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes false, unlike the quit and continue flows, which pass true.
                reportExperience(false);
            }
        });
    }

    // Receives the SDK's download-complete broadcast and opens the install countdown only when the
    // packageName extra equals this ad's package; downloads of other packages are ignored.
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.meltara.speech.download_complete")) {
                String packageName = intent.getStringExtra("packageName");
                if (TextUtils.equals(packageName, adData.getPackageName())) {
                    getInstallDialog().showCountdown();
                }
            }
        }
    }

    // Lazily creates one install countdown dialog and caches it, so later calls return the same
    // instance.
    public CountdownButtonDialog getInstallDialog() {
        if (installDialog == null) {
            installDialog = new CountdownButtonDialog(this, adData.getInstallTips());

            installDialog.confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog stays open once the file is downloaded and is dismissed
                    // otherwise, before the download starts.
                    if (!downloader.isDownloaded()) {
                        dialog.dismiss();
                    }

                    // Calls the parent's startNativeDownload directly, bypassing this class's
                    // override, which could otherwise route back to this same dialog instead of
                    // downloading.
                    MultipleRewardLandingActivity.super.startNativeDownload();
                }
            };
        }
        return installDialog;
    }

    // Lazily builds the guide dialog bound to the current page info and reward; applyPageInfo
    // rebinds it when new page info arrives.
    public ExperienceGuideDialog getGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ExperienceGuideDialog(this, hasGuideTip(), adData.getGuideTip() != null ? adData.getGuideTip().getMainEntrance() : "查看如何获得奖励");
            guideDialog.bindData(pageInfo, getCurrentReward());
            guideDialog.raidersText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    reportExperience(false);
                }
            });
            guideDialog.dismissListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog stays open after install and is dismissed before install; in both
                    // cases the step click logic runs.
                    if (!downloader.isInstalled()) {
                        guideDialog.dismiss();
                    }

                    onStepClick();
                }
            };
        }
        return guideDialog;
    }

    public abstract String buildButtonText(ExperienceAdvertPageInfo info);

    // The countdown dialog opens only when a wait of 0 or more seconds is configured, no install
    // dialog is already showing and started2 is set; in every other case the parent downloads
    // directly.
    @Override
    public void startNativeDownload() {
        // 支持二次安装弹窗则显示
        if ((pageInfo != null && pageInfo.getDownloadCompleteWaitSecond() > -1)
            && !(installDialog != null && installDialog.isShowing())
            && started2) {
            CountdownButtonDialog dialog = getInstallDialog();
            pageInfo.getDownloadCompleteWaitSecond();
            dialog.showCountdown();
        } else {
            super.startNativeDownload();
        }
    }

    // On the first click resetFirstClick runs its side effects and returns false, so the else
    // branch starts the experience on every click, the first one included.
    public void onStepClick() {
        // 首次点击的拦截
        if (firstClick && resetFirstClick()) {
            recordDownloadClick();
        } else {
            startExperience(0);
        }
    }

    // Clears firstClick and the gesture hint and collapses the header when the page is still at
    // the top. It then redraws the current step, which startScrollAnimation may have just changed
    // through successDownload.
    public boolean resetFirstClick() {
        firstClick = false;

        gestureImage.setVisibility(View.GONE);
        if (scrollView.getScrollY() == 0) {
            startScrollAnimation();
        }
        updateStep(currentStep);
        return false;
    }

    // Sets the scroll position directly rather than smooth-scrolling; while the reward fly-in
    // animation runs, the reward view is shifted up by the same distance.
    public void scrollContent(int yDistance) {
        if (rewardView.rewardAnimator != null && rewardView.rewardAnimator.isRunning()) {
            rewardView.setTranslationY(-yDistance);
        }
        scrollView.setScrollY(yDistance);
    }

    public abstract int getMaxScrollY();

    public abstract int getScrollDistance();

    @Override
    public void applyPageInfo(ExperienceAdvertPageInfo pageInfo) {
        // Stores the remaining seconds first, so later dialogs and the guide-text animation start
        // from this value.
        surplusSeconds = pageInfo.getSurplusNeedSeconds();

        if (guideDialog != null) {
            guideDialog.bindData(pageInfo, getCurrentReward());
        }
        downloadButton.setText(buildButtonText(pageInfo));

        if (adData.isExperience() && !experienceReportSent) {
            experienceReportSent = true;

            HashMap<String, Object> params = new HashMap<>();
            params.put("ad_name", pageInfo.getAdName());
            params.put("type", pageInfo.getPageMode());
            params.put("landing_type", 0);
            params.put("advertType", adData.getAdvertType());

            ReportClient.reportEventWithParams("landing_page_view", params);
        }

        // A button tip flag of 1 shows the gesture hand; any other value pulses the download
        // button.
        if (pageInfo.getBtnTipsShow() == 1) {
            gestureImage.setVisibility(View.VISIBLE);
        } else {
            startButtonPulse();
        }

        String url = pageInfo.getSponsorLogo();
        XzVoiceRoundImageView iconImg = iconImage;

        ImageLoaderHelper.getImageLoader().loadImage(this, url, iconImg);

        // The header shows the plain ad name only while the page is unscrolled; after the collapse
        // it uses the bracketed red-packet title.
        appNameView.setText(scrollView.getScrollY() == 0 ? pageInfo.getAdName() : "【" + pageInfo.getAdName() + "】的语音红包");
        appIntroduceView.setText(TextUtils.isEmpty(pageInfo.getHeaderGuide()) ? pageInfo.getAdIntroduce() : pageInfo.getHeaderGuide());
        backIcon.startCountDown(pageInfo.getDelaySeconds(), true, false, "");

        // Replaces the ${rewardName} placeholder with the reward in yellow, then parses the result
        // as HTML.
        stepTitleView.setText(Html.fromHtml(pageInfo.getGuideTip().replace("${rewardName}", "<font color='#FFE034'>" + getCurrentReward().getRewardInfo() + "</font>")));

        // Bounded by both lists, so extra guide items or extra step views are skipped.
        for (int i = 0; i < stepTextViews.size() && i < pageInfo.getGuideList().size(); i++) {
            ExperienceAdvertPageInfo.GuideListDTO stepInfo = pageInfo.getGuideList().get(i);
            TextView textView = stepTextViews.get(i);
            textView.setText(stepInfo.getTitle());
        }

        updateStep(currentStep);

        // Tags are cleared before inflating, so repeated page info does not stack duplicates.
        tagLayout.removeAllViews();
        for (String content : pageInfo.getAdvertTags()) {
            View tagItemView = getLayoutInflater().inflate(R.layout.xlx_voice_item_landing_multiple_reward_tag, tagLayout, false);
            TextView tvContent = tagItemView.findViewById(R.id.xlx_voice_tv_tag_name);
            tvContent.setText(content);
            tagLayout.addView(tagItemView);
        }

        // Any failure while highlighting the keywords falls back to a fixed HTML hint.
        try {
            TextViewHelper.setHighlightedText(downloadHintView, adData.getDownloadTipsText(), adData.getDownloadTipsTextKeyWords(), "#FFE556");
        } catch (Throwable e) {
            downloadHintView.setText(Html.fromHtml("点我<font color='#FFE556'>领奖励</font>"));
        }

        raidersView.setVisibility(hasGuideTip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyCheckResult(ExperienceCheckResult result) {
        try {
            if (pageInfo != null && result != null) {
                // The second guide item holds the remaining-time text. A shorter list throws, and
                // the catch below then skips only this text animation.
                ExperienceAdvertPageInfo.GuideListDTO guideItem = pageInfo.getGuideList().get(1);

                // Inserts 继续 after the first numbered prefix such as "2." or "、", so "2.体验30秒"
                // becomes "2.继续体验30秒".
                String content = guideItem.getContent().replaceFirst("(\\d+\\.|、)", "$1继续");

                Matcher matcher = secondPattern.matcher(content);
                if (matcher.matches()) {
                    String beforeSecond = matcher.group(2);

                    // Replaces the first occurrence of the seconds with an underlined format slot,
                    // giving "2.继续体验<u>%s</u>秒", which updateGuideText fills on each frame.
                    String replaced = content.replaceFirst(beforeSecond, "<u>%s</u>");

                    // Counts over 500 ms from the stored remaining seconds, or from the number in
                    // the text when none is stored (-1), to the seconds the server still needs.
                    ValueAnimator animator = ValueAnimator.ofInt(surplusSeconds == -1 ? Integer.parseInt(beforeSecond) : surplusSeconds, result.getNeedSecond());
                    animator.addUpdateListener(animation -> updateGuideText(replaced, guideItem, animation));
                    animator.setDuration(500);
                    animator.start();
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The guide dialog runs when page info is missing or its disable flag is 0.
        if (pageInfo == null || pageInfo.getDisableExperienceGuideDialog() == 0) {
            ExperienceGuideDialog dialog = getGuideDialog();

            // Marks the dialog as showing a failed check rather than a fresh install.
            dialog.isExperienced = false;
            if (!dialog.isShowing()) dialog.show();

            if (dialog.pageInfo != null) {
                // A shake still running from an earlier check is cancelled before the new sequence
                // replaces it.
                if (dialog.animatorSet != null
                    && dialog.animatorSet.isRunning()) {
                    dialog.animatorSet.cancel();
                }

                List<View> targetViews;
                // Without a result, the dialog's own remaining seconds decide the target. Below
                // the configured threshold only the second requirement row shakes; at or above it
                // both rows shake in turn.
                int targetSeconds = result == null ? dialog.surplusSeconds : result.getNeedSecond();
                if (targetSeconds < dialog.pageInfo.getExperienceGuide().getFailureAnimationModifySeconds()) {
                    targetViews = Collections.singletonList(dialog.requireLayoutTwo);
                } else {
                    targetViews = Arrays.asList(dialog.requireTextOne, dialog.requireLayoutTwo);
                }

                List<Animator> animatorList = new ArrayList<>(targetViews.size());
                for (int i = 0; i < targetViews.size(); i++) {
                    // Each shake animates translationX from 0 to 10 px, and CycleInterpolator(2)
                    // turns the 1000 ms into two back-and-forth oscillations.
                    Animator resultAnimator = ObjectAnimator.ofFloat(
                        targetViews.get(i),
                        "translationX",
                        0f, 10f);

                    resultAnimator.setInterpolator(new CycleInterpolator(2));
                    resultAnimator.setDuration(1000);
                    // The last shake plays together with a count from the dialog's remaining
                    // seconds to the newly needed seconds, at 100 ms per second of difference
                    // capped at 16. For example, 30 to 20 takes 1000 ms and 50 to 10 takes 1600
                    // ms.
                    if (i == targetViews.size() - 1 && result != null) {
                        ValueAnimator animator = ValueAnimator.ofInt(dialog.surplusSeconds, result.getNeedSecond());
                        animator.setDuration(Math.min(Math.abs(dialog.surplusSeconds - result.getNeedSecond()), 16) * 100);
                        animator.addUpdateListener(new ProgressUpdateListener(dialog));

                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(resultAnimator, animator);
                        resultAnimator = set;
                    }
                    animatorList.add(resultAnimator);
                }

                // The shakes play one after another, and the set is kept on the dialog so the next
                // check can cancel it.
                dialog.animatorSet = new AnimatorSet();
                dialog.animatorSet.playSequentially(animatorList);
                dialog.animatorSet.start();
            }
        }

        super.applyCheckResult(result);
    }

    @Override
    public void onBackPressed() {
        // Before the reward is earned, back opens the quit dialog; after it, AdPageManager closes
        // all ad pages.
        if (!rewardCpa) {
            showQuitDialog();
        } else {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
        }
    }

    // Page info can override the title and content. The ${duration} and ${rewardName} placeholders
    // are filled with the remaining seconds and the reward, so 15 seconds gives "只需再体验15秒…", and
    // the content is parsed as HTML for its red highlights.
    public WebRewardQuitDialog buildQuitDialog() {
        IAdData adData = this.adData;
        ExperienceAdvertPageInfo pageInfo = this.pageInfo;
        String reward = getCurrentReward().getRewardInfo();
        int countDownSecond = surplusSeconds;

        WebRewardQuitDialog dialog = new WebRewardQuitDialog(this);
        String title = adData.isExpand() ? "你还未获得膨胀奖励，真的要走吗?" : "您还未获得奖励，真的要走吗？";
        String content = "只需再体验<font color='#FF295B'>${duration}秒</font>即可获得<font color='#FF295B'>${rewardName}</font>";
        if (pageInfo != null) {
            if (!TextUtils.isEmpty(pageInfo.getExperiencingQuitTitle())) {
                title = pageInfo.getExperiencingQuitTitle();
            }

            if (!TextUtils.isEmpty(pageInfo.getExperiencingQuitContent())) {
                content = pageInfo.getExperiencingQuitContent();
            }
        }


        dialog.titleText.setText(title);
        // Expanded ads name the expanded reward in the exit label and use the expand icon.
        dialog.exitText.setText(adData.isExpand() ? "放弃【膨胀】奖励" : "放弃奖励");
        dialog.contentText.setText(Html.fromHtml(content.replace("${duration}", String.valueOf(countDownSecond)).replace("${rewardName}", reward)));
        dialog.confirmText.setText(String.format("去领%s", reward));
        dialog.icon.setImageResource(adData.isExpand() ? R.drawable.xlx_voice_landing_multiple_reward_expand_icon : R.drawable.xlx_voice_web_view_quit);

        return dialog;
    }

    public void showQuitDialog() {
        // Does nothing until the back icon's countdown, started in applyPageInfo, enables closing.
        if (backIcon.closeEnabled) {
            BaseTipDialog dialog;
            // Before install, and for every screenshot task, the subclass's default dialog is
            // used; in other cases the detailed one is built.
            if (!downloader.isInstalled() || adData.isScreenshotTask()) {
                dialog = createDefaultQuitDialog();
            } else {
                dialog = buildQuitDialog();
            }

            BaseTipDialog quitDialog = dialog;
            dialog.confirmListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    quitDialog.dismiss();
                    // Confirm routes installed users by case: screenshot tasks go to the upload, a
                    // guide tip opens the raiders report, and a positive quit wait shows the
                    // animated guide dialog. All other users fall through to the step click.
                    if (downloader.isInstalled()) {
                        if (adData.isScreenshotTask()) {
                            openUploadPictureDefault();
                            return;
                        }

                        if (hasGuideTip()) {
                            reportExperience(true);
                            return;
                        }

                        if (pageInfo != null && pageInfo.getQuitToExperienceWaitSecond() > 0) {
                            ExperienceGuideDialog guideDialog = getGuideDialog();
                            pageInfo.getQuitToExperienceWaitSecond();
                            guideDialog.show();
                            guideDialog.startAnimations(new RewardAnimationEndListener(guideDialog), true);
                            return;
                        }
                    }

                    onStepClick();
                }
            };
            dialog.show();
        }
    }

    public abstract BaseTipDialog createDefaultQuitDialog();

    public VoiceRewardDialog showRewardDialog(TextView view, AdReward reward) {
        // Hides the next arrow, the gesture and the hint so fadeInRewardViews can bring them back
        // after the count, and starts the count text at 0.
        nextImage.setAlpha(0f);
        gestureImage.setAlpha(0f);
        downloadHintView.setScaleY(0f);
        downloadHintView.setScaleX(0f);
        view.setText(String.valueOf(0));
        // In the expand flow, hides the download button and fades out the countdown and the step
        // area.
        if (adData.isExpand() && isExpandFlowEnabled()) {
            setDownloadButtonVisible(false);
        }

        VoiceRewardDialog dialog = new VoiceRewardDialog(this);
        String rewardInfo = reward.getRewardInfo();
        dialog.rewardName.setText(rewardInfo);
        // When the reward view's fly-in ends, the count rolls up from 0 to the reward amount.
        rewardView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateRewardCount(view, reward.getRewardCount());
            }
        });
        // After 2 s the reward flies from the dialog icon to the target text and the dialog
        // closes; the dialog itself is shown immediately below.
        mainHandler2.postDelayed(() -> {
            rewardView.startRewardAnimation(dialog.rewardIcon, view);
            dialog.dismiss();
        }, 2000);
        dialog.show();
        return dialog;
    }

    @Override
    public void showRewardDialog(int rewardCount) {
        // After the parent shows the reward, the steps move to 2 and the guide dialog closes;
        // getGuideDialog creates that dialog first if it never existed.
        super.showRewardDialog(rewardCount);

        updateStep(2);

        getGuideDialog().dismiss();
    }

    public void updateStep(int currentStep) {
        // The field keeps the value passed in, even 3; only the local copy is clamped further
        // down.
        this.currentStep = currentStep;

        for (int i = 0; i < stepCheckViews.size(); i++) {
            ((Checkable) stepCheckViews.get(i)).setChecked(currentStep > i);
            stepTextViews.get(i).setTextColor(Color.parseColor(currentStep > i || (i == 0 && downloader.isDownloaded()) ? "#FFE034" : "#FFFFFF"));
        }
        // The second check is highlighted only while on step 1.
        stepCheckViews.get(1).setSelected(currentStep == 1);

        // Step 1 offers registering, or screenshotting for screenshot tasks. Step 0 offers opening
        // the H5 download page or installing a finished download. Every other state shows no
        // action.
        if (currentStep == 1) {
            setStepActionVisible(true);
            stepActionView.setText(adData.isScreenshotTask() ? "去截图" : "去注册体验");
        } else if (currentStep == 0) {
            if (adData.isH5Download()) {
                setStepActionVisible(true);
                stepActionView.setText(pageInfo != null && pageInfo.getDownloadH5Config() != null ? pageInfo.getDownloadH5Config().getBtnOpen() : "打开页面下载安装");
                stepCheckViews.get(0).setSelected(true);
                stepTextViews.get(0).setTextColor(Color.parseColor("#FFE034"));
            } else if (downloader.isDownloaded()) {
                setStepActionVisible(true);
                stepActionView.setText("去安装");
            } else {
                setStepActionVisible(false);
            }
        } else {
            setStepActionVisible(false);
        }

        // Clamps to the last index of the three-element lists, so step 3 shows step 2's text and
        // bubble.
        currentStep = Math.min(2, currentStep);

        ExperienceAdvertPageInfo info = getPageInfo();

        // Guide text is set only when page info has an item for this step.
        if (info != null && currentStep < info.getGuideList().size()) {
            ExperienceAdvertPageInfo.GuideListDTO guideItem = info.getGuideList().get(currentStep);

            stepDescView.setText(buildDescription(guideItem.getContent(), guideItem.getGuideTip()));

            String stepName = guideItem.getStepName();
            stepNameView.setText(stepName);
        }
        stepTipsLayout.setBackgroundResource(stepTipDrawables.get(currentStep));

        stepNameView.setTextColor(Color.parseColor(currentStep == 1 ? "#FF7800" : "#FFFFFF"));
        stepDescView.setTextColor(Color.parseColor(currentStep == 1 ? "#333333" : "#FFFFFF"));

        ConstraintSet set = new ConstraintSet();
        set.clone(stepLayout);
        set.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.START);
        set.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.END);
        // The bubble anchors to the first check's start for step 0, to the third check's end for
        // step 2, and to both for step 1, which centres it between them.
        if (currentStep == 0 || currentStep == 1) {
            set.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.START, R.id.xlx_voice_cb_step1, ConstraintSet.START);
        }

        if (currentStep == 1 || currentStep == 2) {
            set.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.END, R.id.xlx_voice_cb_step3, ConstraintSet.END);
        }

        set.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.START);
        set.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.END);
        // The tips icon sits 6dp after the bubble for steps 0 and 1 and 6dp before it for step 2.
        if (currentStep == 0 || currentStep == 1) {
            set.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.START, R.id.xlx_voice_layout_step_tips, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        } else {
            set.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.END, R.id.xlx_voice_layout_step_tips, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        }

        set.applyTo(stepLayout);
    }

    // The action label's visibility and the bubble's clickability always change together.
    public void setStepActionVisible(boolean visible) {
        stepActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        stepTipsLayout.setEnabled(visible);
    }

    // Shows the step area and picks the step from the downloader's state: 3 when rewarded, 1 when
    // installed, or 0 with a full ring when only downloaded; otherwise currentStep is left
    // unchanged. It does not call updateStep itself.
    public void successDownload() {
        gestureImage.setVisibility(View.GONE);
        downloadHintView.setVisibility(View.GONE);
        stepLayout.setVisibility(View.VISIBLE);
        String adName = adData.getAdName();
        appNameView.setText("【" + adName + "】的语音红包");

        // 停止闪光动画
        if (nextImage.glitterAnimator != null) {
            nextImage.glitterAnimator.cancel();
            nextImage.glitterAnimator = null;
        }

        if (rewardCpa) {
            currentStep = 3;
        } else if (downloader.isInstalled()) {
            currentStep = 1;
        } else if (downloader.isDownloaded()) {
            currentStep = 0;
            progressView.setProgress(100);
        }
    }

    @Override
    public void continueOrFinish(int delayedTime) {
        // Screenshot tasks wait for the user to return and open the picture upload; the ad URL
        // also opens unless raiders are pending with no delay. Other tasks show the raiders report
        // when it is pending and the delay is anything but 4, and open the ad URL otherwise.
        if (adData.isScreenshotTask()) {
            waitingForReturn = true;
            openUploadPicture(true, delayedTime);
            if (!needShowRaiders.get() || delayedTime != 0) {
                openAdUrl();
            }
        } else {
            if (needShowRaiders.get() && delayedTime != 4) {
                reportExperience(true);
            } else {
                openAdUrl();
            }
        }
    }

    @Override
    public boolean isExperienceReady() {
        // The experience can start only from step 3 onward, before the reward is earned and while
        // any expansion window is still open.
        return experienceStep >= 3 && !rewardCpa && !isExpandExpired();
    }

    /** Once the reward has flown in: the gesture hint fades in, or the button pulses. */
    public void startGuideAnimation() {
        if (pageInfo.getBtnTipsShow() == 1) {
            gestureImage.animate().alpha(1f).setDuration(800).start();
        } else {
            startButtonPulse();
        }
    }

    // The countdown and step area change only alpha, so they keep their layout space while hidden.
    public final void setDownloadButtonVisible(boolean visible) {
        downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        expandCountDownLayout.setAlpha(visible ? 1 : 0);
        stepLayout.setAlpha(visible ? 1 : 0);
    }

    @Override
    public void onDownloadComplete() {
        // Shows a full ring and step 0, where updateStep now offers installing because the file is
        // downloaded.
        progressView.setProgress(100);
        updateStep(0);

        ButtonProgressHelper.showComplete(downloadButton);
        if (pageInfo != null) {
            downloadButton.setText(buildButtonText(pageInfo));
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        progressView.setProgress(progress);
        stepTextViews.get(0).setTextColor(Color.parseColor("#FFE034"));

        // The first progress update at the top of the page collapses the header; scrollAnimator
        // stays set afterwards, so later updates skip this.
        if (scrollAnimator == null && scrollView.getScrollY() == 0) {
            startScrollAnimation();
        }

        ButtonProgressHelper.setProgress(downloadButton, progress);
        // Progress 42 shows "（42%）", where %% prints a literal percent sign.
        downloadButton.setText(String.format("正在加速下载中…（%d%%）", progress));
    }

    @Override
    public void openDownloadPage(boolean success) {
        // On failure the button shows the H5 config's button text, or an opening placeholder when
        // there is no config.
        if (!success) {
            downloadButton.setText(pageInfo != null && pageInfo.getDownloadH5Config() != null ? pageInfo.getDownloadH5Config().getBtn() : "正在打开中...");
        } else if (pageInfo != null) {
            downloadButton.setText(buildButtonText(pageInfo));
        }
    }

    @Override
    public void startDownload() {
        super.startDownload();
        // Starting again hides the pause mark and restores the ring to full opacity.
        pauseImage.setVisibility(View.GONE);
        progressView.setAlpha(1f);
    }

    @Override
    public void onDownloadPaused() {
        pauseImage.setVisibility(View.VISIBLE);

        progressView.setAlpha(0.6f);
        // The two leading spaces give the span a character to cover; the pause icon replaces the
        // first one.
        SpannableStringBuilder builder = new SpannableStringBuilder("  暂停下载");
        builder.setSpan(new ImageSpan(this, R.drawable.xlx_voice_multiple_reward_pause, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadButton.setText(builder);
    }

    @Override
    public void showQuitDownloadDialog() {
        if (!adData.isScreenshotTask()) {
            super.showQuitDownloadDialog();
        }
    }

    @Override
    public void onDownloadInstalled(String packageName) {
        super.onDownloadInstalled(packageName);
        // An expired expansion stops here, after the parent has handled the install.
        if (isExpandExpired()) return;

        if (adData.isScreenshotTask()) {
            // Before started2 is set, the upload is queued in pendingTasks instead of being
            // opened.
            if (started2) {
                openUploadPictureDefault();
            } else {
                pendingTasks.add(() -> openUploadPictureDefault());
            }
        } else if (isReduceDurationEnabled()) {
            ReduceDurationConfig config = pageInfo.getReduceDurationConfig();
            ReduceDurationDialog dialog = new ReduceDurationDialog(MultipleRewardLandingActivity.this, config);
            dialog.setOnDismissListener(new PresenterDismissListener(MultipleRewardLandingActivity.this));
            dialog.show();
        } else {
            showGuideDialog();
        }
        // Step 1 is shown for every non-expired install, whichever dialog opened.
        updateStep(1);
    }

    public void showGuideDialog() {
        // A nonzero disable flag suppresses the dialog.
        if (pageInfo != null && pageInfo.getDisableExperienceGuideDialog() != 0) {
            return;
        }
        ExperienceGuideDialog dialog = getGuideDialog();
        // Marks the dialog as following a fresh install and hides its gesture.
        dialog.isExperienced = true;
        dialog.showGesture(false);
        dialog.show();

        if (isReduceDurationEnabled()) {
            // Counts the continue button down over 800 ms from the remaining plus reduced seconds
            // to the remaining seconds, so 10 reduced and 20 left runs from 30 to 20.
            ValueAnimator animator = ValueAnimator.ofInt(pageInfo.getReduceDurationConfig().getReduceDuration() + dialog.surplusSeconds, dialog.surplusSeconds);
            animator.setDuration(800);
            animator.addUpdateListener(new ContinueButtonUpdateListener(dialog));
            animator.start();
        }
    }

    @Override
    public void onResume() {
        // Replays only the audio this page started.
        if (audioUrl != null && TextUtils.equals(audioStrategy.getCurrentPlayUrl(), audioUrl)) {
            audioStrategy.replay();
        }

        // When the install dialog is showing, it closes once the app is installed; otherwise any
        // guide dialog on top of it closes. When only the guide dialog is showing before install,
        // it is swapped for the install dialog unless the download is H5. After install, with
        // experience mode 0 and no experience started, the guide dialog shows its gesture.
        if (installDialog != null && installDialog.isShowing()) {
            if (downloader.isInstalled()) {
                getInstallDialog().dismiss();
            } else if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
        } else if (guideDialog != null && guideDialog.isShowing()) {
            if (!downloader.isInstalled()) {
                guideDialog.dismiss();
                if (!adData.isH5Download()) {
                    getInstallDialog().show();
                }
            } else if (pageInfo != null
                && pageInfo.getBeginExperienceMode() == 0
                && experienceStep == 0) {
                guideDialog.showGesture(true);
            }
        }

        // Before the reward, re-syncs the step with install changes made while away; an uninstall
        // returns to step 0, with a full ring if the file is still downloaded.
        if (!rewardCpa) {
            boolean isAppInstalled = downloader.isInstalled();
            if (!isAppInstalled && currentStep != 0) {
                updateStep(0);
                if (downloader.isDownloaded()) {
                    progressView.setProgress(100);
                }
            } else if (isAppInstalled && currentStep != 1) {
                updateStep(1);
            }
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the page is finishing the audio is not paused here; onDestroy releases it instead.
        if (!isFinishing() && audioUrl != null && TextUtils.equals(audioStrategy.getCurrentPlayUrl(), audioUrl)) {
            audioStrategy.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the audio, then stops the countdown timer and the download receiver so none of
        // them outlives the page.
        audioStrategy.release(this);

        CountDownTimer countDownTimer = expandCountDownHelper.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            expandCountDownHelper.countDownTimer = null;
        }

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    public void fadeInRewardViews() {
        // Runs only at the top of the page: the next arrow fades in over 800 ms, then the gesture
        // (when tips are on) and the download hint grow back in.
        if (scrollView.getScrollY() == 0) {
            nextImage.animate().alpha(1f).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ExperienceAdvertPageInfo info = getPageInfo();
                    if (info != null && info.getBtnTipsShow() == 1) {
                        gestureImage.animate().alpha(1f).setDuration(800).start();
                    }
                    downloadHintView.animate().scaleX(1).scaleY(1).setDuration(800).start();
                }
            }).start();
        }
    }

    public void startButtonPulse() {
        // The tag holds the pulse animation, so the pulse is created only once.
        if (downloadButton.getTag() == null) {
            downloadButton.setTag(AnimationCreator.createScaleAnimation(downloadButton, 800, 0.95f, 1.05f));
        }
    }

    public ValueAnimator animateRewardCount(TextView textView, float amount) {
        // Chosen once from the target amount: whole numbers animate as integers, others are
        // formatted through FormatUtils.
        boolean integer = FormatUtils.isWholeNumber(amount);

        ValueAnimator animator = ValueAnimator.ofFloat(0, amount);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Float is parsed through its string into a BigDecimal before it is
                // shown.
                BigDecimal rewardCount = new BigDecimal(animation.getAnimatedValue().toString());
                textView.setText(integer ? String.valueOf(rewardCount.intValue()) : FormatUtils.formatNumber(rewardCount.floatValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // In the expand flow the reminder animation plays, then the count rolls from the
                // pre-expansion amount to the current one; other ads fade the reward views in.
                if (adData.isExpand() && isExpandFlowEnabled()) {
                    expandCountDownHelper.showReminderAnimation(audioStrategy, 1000, () -> {
                        // 从膨胀前的奖励数滚动到当前奖励数
                        float rewardCount = getCurrentReward2().getRewardCount();
                        boolean integerCount = FormatUtils.isWholeNumber(rewardCount);
                        ValueAnimator rewardCountAnimator = ValueAnimator.ofFloat(rewardCount, getCurrentReward().getRewardCount());
                        rewardCountAnimator.setDuration(800);
                        rewardCountAnimator.addUpdateListener(new PresenterAnimUpdateListener(MultipleRewardLandingActivity.this, integerCount));
                        rewardCountAnimator.start();
                        rewardCountAnimator.addListener(new RewardCountEndListener(MultipleRewardLandingActivity.this));
                    });
                } else {
                    fadeInRewardViews();
                }
            }
        });
        animator.start();
        return animator;
    }

    public void startScrollAnimation() {
        // Updates the step area and header title before the collapse begins.
        successDownload();

        int max = getMaxScrollY();
        // Scrolls from 0 to the subclass's maximum over 800 ms, feeding scrollY / max, which runs
        // from 0 to 1, as the collapse progress.
        scrollAnimator = ValueAnimator.ofInt(0, max);
        scrollAnimator.setDuration(800);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollY = (int) animation.getAnimatedValue();
                scrollContent(scrollY);

                applyScrollProgress(scrollY * 1.0f / max);
            }
        });
        scrollAnimator.start();
    }

    public void applyScrollProgress(float progress) {
        // The icon scales from 1 down to 0.47 at full progress, so a 100 px wide icon ends 47 px
        // wide.
        float scale = 1f - 0.53f * progress;

        float w = iconImage.getWidth();
        float dp_12 = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);

        float r = w * scale;
        // Left offset that centres the shrunken icon, a 12dp gap and the app name across the
        // scroll view's width.
        float leftMargin = (scrollView.getWidth() - r - appNameView.getWidth() - dp_12) / 2;
        float deltaY = progress * getScrollDistance();

        // A top-left pivot anchors the scaled icon at its left and top edges, so the translations
        // place it exactly.
        iconImage.setPivotX(0);
        iconImage.setPivotY(0);
        // Adding scrollY cancels the scroll so the icon stays on screen, and it then rises by
        // progress times the subclass's scroll distance.
        iconImage.setTranslationY(scrollView.getScrollY() + (-deltaY));
        iconImage.setTranslationX((leftMargin - iconImage.getLeft()) * progress);
        iconImage.setScaleX(scale);
        iconImage.setScaleY(scale);
        iconImage.setStrokeColor((int) colorEvaluator.evaluate(progress, Color.parseColor("#C6032A"), Color.parseColor("#FFFFFF")));

        // The app name slides to the right of the icon and is vertically centred on the shrunken
        // icon's height.
        float progressTextMarginTop = iconImage.getHeight() * scale - appNameView.getHeight();
        appNameView.setTranslationX((leftMargin + r + dp_12 - appNameView.getLeft()) * progress);
        appNameView.setTranslationY((iconImage.getTop() + progressTextMarginTop / 2 - appNameView.getTop() + (-deltaY)) * progress + scrollView.getScrollY());

        // The tags and the next arrow fade out while the steps fade in.
        tagLayout.setAlpha(1 - progress);
        stepLayout.setAlpha(progress);
        nextImage.setAlpha(1 - progress);
    }

    // Stores each animated value as the remaining seconds and fills the %s slot with it, so a
    // frame value of 25 gives "…<u>25</u>秒".
    private void updateGuideText(String text, ExperienceAdvertPageInfo.GuideListDTO guideItem, ValueAnimator valueAnimator) {
        surplusSeconds = (int) valueAnimator.getAnimatedValue();
        CharSequence desc = buildDescription(String.format(text, surplusSeconds), guideItem.getGuideTip());
        stepDescView.setText(desc);
    }

    // Appends the tip on its own line when it is present, then converts newlines to <br/>, so
    // "A\nB" with tip "C" becomes A<br/>B<br/>C. The HTML parse also renders the underline
    // inserted by updateGuideText.
    public CharSequence buildDescription(String guide, String tip) {
        StringBuilder builder = new StringBuilder(guide);

        // 指明提示文案
        if (!TextUtils.isEmpty(tip)) {
            builder.append("\n");
            builder.append(tip);
        }

        return Html.fromHtml(builder.toString().replace("\n", "<br/>"));
    }

    public abstract void onDownloadUrlChanged(String url);
}
