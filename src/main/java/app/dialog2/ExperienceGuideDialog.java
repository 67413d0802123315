/*
 * Shows the experience-task guide. bindData fills the reward, the requirement texts and the
 * progress from the page info, and both the main and the sub button go through handleAction. On
 * the first click of each button type, when the guide type allows it, a mask animation plays and
 * its indicator animator ends by calling dismissListener; otherwise dismissListener is called at
 * once. show queues itself in the host's pending tasks until the host has started, and dismiss
 * withdraws that task and stops the gesture animation.
 */
package app.dialog2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;
import com.meltara.speech.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;
import app.ad.action.FormatUtils;
import app.ad.action.TextViewHelper;
import app.ad.action.ToastUtils;

public class ExperienceGuideDialog extends BaseDialog2 {
    /**
     * Selects the experience_ or unexperience_ prefix of each event this dialog reports.
     */
    public boolean isExperienced;
    /**
     * Non-null only while a show waits in host.pendingTasks; kept so that dismiss can withdraw it.
     */
    public Runnable pendingShow;
    public TextView rewardCountText;
    public TextView rewardNameText;
    public TextView remainingTimesText;
    public TextView experiencedTimesText;
    public ProgressBar progressBar;
    public TextView confirmButton;
    public TextView receiveButton;
    public XlxVoiceUnderlineTextView requireTextOne;
    public XlxVoiceUnderlineTextView requireTextTwo;
    public View requireLayoutTwo;
    public View maskView;
    public TextView maskButton;
    public View maskTip;
    /**
     * -1 until bindData receives page info; fills ${duration} in the sub-button toast.
     */
    public int surplusSeconds;
    /**
     * Sets how long the guide mask stays; when it ends, the mask is hidden and the caller's
     * listener runs.
     */
    public Animator indicatorAnimator;
    public ExperienceAdvertPageInfo pageInfo;
    public ImageView gestureImage;
    public View gestureLayout;
    public TextView guideTipText;
    /**
     * Keys 1 (confirm) and 2 (receive) record which buttons have already played the guide
     * animation.
     */
    public SparseBooleanArray clickedTypes = new SparseBooleanArray();
    public TextView raidersText;
    /**
     * When true, the raiders link is shown and startAnimations goes straight to dismissListener
     * without the mask.
     */
    public final boolean skipAnimation;
    /**
     * Group 1 captures the inner text of a font tag with class='under-line'; the lazy match ends
     * at the first closing tag.
     */
    public static final Pattern underLinePattern = Pattern.compile("<font[^>]*?class='under-line'[^>]*?>(.*?)</font>");
    /**
     * Same as underLinePattern, but for the class='strike-thru' span.
     */
    public static final Pattern strikeThruPattern = Pattern.compile("<font[^>]*?class='strike-thru'[^>]*?>(.*?)</font>");
    public AnimatorSet animatorSet;
    /**
     * Receives this dialog and the confirm button id whenever a button action leaves the guide;
     * while null, those actions only play or skip the animation.
     */
    public DialogInterface.OnClickListener dismissListener;
    public BaseActivity host;
    /**
     * Built once by showGesture and disposed in dismiss.
     */
    public AnimationCreator.AnimationDisposable gestureAnimation;

    public ExperienceGuideDialog(BaseActivity context, boolean skipAnimation, String raidersText) {
        super(context, R.style.xlx_voice_dialog);
        // -1 marks that no page info has been bound yet.
        surplusSeconds = -1;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.host = context;
        this.skipAnimation = skipAnimation;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_experience_guide);
        maskView = findViewById(R.id.xlx_voice_mask_view);
        maskButton = findViewById(R.id.xlx_voice_mask_button);
        maskTip = findViewById(R.id.xlx_voice_mask_tip);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        requireTextOne = findViewById(R.id.xlx_voice_tv_require1);
        requireTextTwo = findViewById(R.id.xlx_voice_tv_require2);
        requireLayoutTwo = findViewById(R.id.xlx_voice_layout_require2);
        progressBar = findViewById(R.id.xlx_voice_pb_experience);
        progressBar.setEnabled(false);
        rewardCountText = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameText = findViewById(R.id.xlx_voice_tv_reward_name);
        experiencedTimesText = findViewById(R.id.xlx_voice_tv_experienced_times);
        remainingTimesText = findViewById(R.id.xlx_voice_tv_remaining_times);
        receiveButton = findViewById(R.id.xlx_voice_tv_receive);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        gestureLayout = findViewById(R.id.xlx_voice_layout_gesture);
        guideTipText = findViewById(R.id.xlx_voice_tv_guide_tip);
        this.raidersText = findViewById(R.id.xlx_voice_tv_raiders);
        this.raidersText.getPaint().setUnderlineText(true);
        // The raiders link appears only in skip-animation mode.
        this.raidersText.setVisibility(skipAnimation ? View.VISIBLE : View.GONE);
        this.raidersText.setText(raidersText);
        TextViewHelper.enableMarquee(rewardNameText);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent(isExperienced ? "experience_page_click" : "unexperience_page_click");
                handleAction(ExperienceGuideDialog.this, 1);
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent(isExperienced ? "experience_drop_click" : "unexperience_drop_click");
                dismiss();
            }
        });

        receiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent(isExperienced ? "experience_page_sub_click" : "unexperience_page_sub_click");
                // With no page info, or when subButtonClickType is 1, the receive button acts like
                // the main one as type 2. Otherwise it only toasts the configured tip, with
                // ${duration} replaced by surplusSeconds, e.g. 30.
                if (pageInfo == null || pageInfo.getExperienceGuide().getSubButtonClickType() == 1) {
                    handleAction(ExperienceGuideDialog.this, 2);
                } else {
                    ToastUtils.showToastIfEnabled(pageInfo.getExperienceGuide().getSubButtonClickTips().replace("${duration}", String.valueOf(surplusSeconds)),false);
                }
            }
        });
    }

    /**
     * With no page info, or with showGuideType 1, the first click of a type starts the animations
     * and marks that type. Type 2 also shows the mask tip. A later click of the same type, or any
     * other guide type, calls dismissListener directly. The animated path ends in dismissListener
     * too, through GuideAnimationEndListener.
     */
    public static void handleAction(ExperienceGuideDialog dialog, int type) {
        dialog.gestureLayout.setVisibility(View.GONE);
        if ((dialog.pageInfo == null || dialog.pageInfo.getExperienceGuide().getShowGuideType() == 1) && !dialog.clickedTypes.get(type)) {
            dialog.startAnimations(new GuideAnimationEndListener(dialog), type == 2);
            dialog.clickedTypes.put(type, true);
        } else if (dialog.dismissListener != null) {
            dialog.dismissListener.onClick(dialog, dialog.confirmButton.getId());
        }
    }

    public final void startAnimations(Animator.AnimatorListener listener, boolean isRaidersText) {
        // Even without the mask, dismissListener still runs, so the click has the same outcome as
        // the animated path, minus the delay.
        if (skipAnimation) {
            //直接结束页面
            if (dismissListener != null) {
                dismissListener.onClick(this, confirmButton.getId());
            }
            return;
        }
        maskTip.setVisibility(isRaidersText ? View.VISIBLE : View.GONE);
        maskView.setVisibility(View.VISIBLE);
        // A clickable mask consumes taps on it while the guide shows.
        maskView.setClickable(true);
        maskButton.setVisibility(View.VISIBLE);
        // Fades the mask in over 800 ms through AlphaUpdateListener.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setDuration(800);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
        alphaAnimator.start();
        // Values 0..4 repeat every 1.5 s without end; JumpingDotsUpdateListener turns them into
        // that many dots, and HideViewsOnEndListener is what cancels it.
        ValueAnimator dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.setDuration(1500);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.addUpdateListener(new JumpingDotsUpdateListener(this));
        dotsAnimator.start();
        indicatorAnimator = ValueAnimator.ofFloat(0, 1);
        int showGuideDuration = 3;
        if (this.pageInfo != null) {
            showGuideDuration = this.pageInfo.getExperienceGuide().getShowGuideDuration();
        }
        // Defaults to 3 seconds without page info; a showGuideDuration of 5 gives 5000 ms.
        indicatorAnimator.setDuration(showGuideDuration * 1000L);
        indicatorAnimator.addListener(new HideViewsOnEndListener(this, dotsAnimator));
        // Added after the hiding listener, so the mask is already hidden when the caller's
        // listener runs.
        indicatorAnimator.addListener(listener);
        indicatorAnimator.start();
    }


    /**
     * The reward figures are written on every call. The rest is written only when page info is
     * present. With null, the dialog keeps its earlier page info (null on a fresh dialog) and
     * surplusSeconds stays -1, which sends handleAction and the receive button to their defaults.
     */
    public void bindData(ExperienceAdvertPageInfo pageInfo, AdReward reward) {
        rewardCountText.setText(FormatUtils.formatNumber(Float.valueOf(reward.getRewardCount())));
        rewardNameText.setText(reward.getRewardName());
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            surplusSeconds = pageInfo.getSurplusNeedSeconds();
            setRequirementText(requireTextOne, this.pageInfo.getExperienceGuide().getTaskRequirement1());
            setRequirementText(requireTextTwo, this.pageInfo.getExperienceGuide().getTaskRequirement2());
            // ${rewardName} in the sub-button text is filled from the reward info, not the reward
            // name.
            receiveButton.setText(pageInfo.getExperienceGuide().getSubButton().replace("${rewardName}", reward.getRewardInfo()));
            guideTipText.setText(pageInfo.getExperienceGuide().getGuideTip());
            // Seeds the progress views with the server's remaining seconds.
            updateTaskProgress(this.pageInfo.getExperienceGuide().getButton(), pageInfo.getSurplusNeedSeconds());
        }
    }

    /**
     * Finds the first under-line span in the raw HTML, then marks the first occurrence of its text
     * in the rendered plain text. E.g. "Play <font class='under-line'>30s</font>" renders as "Play
     * 30s", which gives range 5..8.
     */
    public final void applyUnderline(XlxVoiceUnderlineTextView requireText, String requirement) {
        Matcher matcher = underLinePattern.matcher(requirement);
        if (matcher.find()) {
            String group = matcher.group(1);
            int start = Html.fromHtml(requirement).toString().indexOf(group);
            requireText.setUnderLinePoint(new XlxVoiceUnderlineTextView.LinePoint(start, start + group.length()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportClient.reportEvent(isExperienced ? "experience_page_view" : "unexperience_page_view");
    }

    /**
     * Makes the window fill the screen with a 0.8 dim first. Any failure there is ignored, so
     * showing still goes ahead.
     */
    @Override
    public void show() {
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.8f;
            getWindow().setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
        // Until the host has started, the show is queued in host.pendingTasks. The queued runnable
        // clears pendingShow before showing, so a later dismiss doesn't try to remove a task that
        // has already run.
        if (host.started2) {
            super.show();
        } else {
            //添加到待执行事件
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    pendingShow = null;
                    // Calls the superclass show, bypassing this override so the task doesn't queue
                    // itself again.
                    ExperienceGuideDialog.super.show();
                }
            };
            host.pendingTasks.add(pendingShow);
        }
    }

    /**
     * Withdrawing the queued show here means a dialog dismissed before the host starts never
     * appears later.
     */
    @Override
    public void dismiss() {
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }
        gestureLayout.setVisibility(View.GONE);
        if (pendingShow != null) {
            host.pendingTasks.remove(pendingShow);
            pendingShow = null;
        }
        super.dismiss();
    }

    /**
     * Experienced seconds are taskNeedSeconds minus surplus. With a task of 60 and a surplus of
     * 15, it shows 45 experienced, 15 remaining, the button with ${duration}=15, and progress 75.
     * Needs pageInfo bound first.
     */
    public final void updateTaskProgress(String button, int surplus) {
        int experiencedTime = pageInfo.getTaskNeedSeconds() - surplus;

        experiencedTimesText.setText(Html.fromHtml(String.format("已体验<font color='#FF295B'>%d</font>秒", experiencedTime)));
        remainingTimesText.setText(Html.fromHtml(String.format("剩余<font color='#FF295B'>%d</font>秒", surplus)));
        confirmButton.setText(button.replace("${duration}", String.valueOf(surplus)));

        // Float math keeps the fraction until the int cast: 10 of 30 seconds gives 33.33, stored
        // as 33.
        float progress = ((experiencedTime * 1.0f) / pageInfo.getTaskNeedSeconds()) * 100;
        progressBar.setProgress((int) progress);
    }

    /**
     * The guide tip shows only when otherViewShow is true. The gesture animation is built once and
     * reused until dismiss disposes it.
     */
    public void showGesture(boolean otherViewShow) {
        guideTipText.setVisibility(otherViewShow ? View.VISIBLE : View.GONE);
        gestureLayout.setVisibility(View.VISIBLE);
        Resources resources = getContext().getResources();
        if (gestureAnimation == null) {
            gestureAnimation = AnimationCreator.createGestureAnimation(gestureLayout, gestureImage, resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7), -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30));
        }
    }

    /**
     * Renders the requirement HTML and marks the under-line span. A strike-thru span is handled in
     * a posted runnable, because the layout's line positions only exist after the text is laid
     * out.
     */
    public final void setRequirementText(final XlxVoiceUnderlineTextView requireText, final String requirement) {
        requireText.setText(Html.fromHtml(requirement));
        applyUnderline(requireText, requirement);
        final Matcher matcher = strikeThruPattern.matcher(requirement);
        if (matcher.find()) {
            requireText.post(new Runnable() {
                @Override
                public void run() {
                    String group = matcher.group(1);
                    int start = Html.fromHtml(requirement).toString().indexOf(group);
                    if (start < 0) {
                        return;
                    }
                    //判断是否需要换到下一行
                    if (requireText.getLayout().getLineForOffset(start) !=
                            requireText.getLayout().getLineForOffset(start + group.length())) {
                        String requireFinal = requirement.replace(matcher.group(), "<br/>" + matcher.group());
                        requireText.setText(Html.fromHtml(requireFinal));
                        applyUnderline(requireText, requireFinal);
                        // The <br/> renders as one newline character before the span, shifting it
                        // right by one, e.g. start 12 becomes 13.
                        start = start + 1;
                    }
                    requireText.setStrikeThruPoint(new XlxVoiceUnderlineTextView.LinePoint(start, start + group.length()));
                }
            });
        }
    }

}
