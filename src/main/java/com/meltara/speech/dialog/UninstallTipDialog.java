/*
 * Shows a full-screen, non-cancelable reward completion dialog with a countdown-gated confirm
 * button, a reward value and an expanding tip block. The constructor binds views, and a caller
 * fills them through showReward and bindCompleteConfig. prepareCountdown disables the button, each
 * tick writes confirmText with the seconds left, and onCountdownFinished enables it again with the
 * plain label. Once attached to a window, the dialog plays an entry animation that shrinks the
 * reward text and then expands the tip. onCreate and the confirm click report events only while
 * keepOpen is false.
 */
package com.meltara.speech.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.dialog2.ThemedDialog;
import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

public class UninstallTipDialog extends ThemedDialog {

    public TextView confirmView;
    public TextView rewardCountView, rewardUnitView;
    public TextView extendedRewardTitleView, extendedRewardTipView, uninstallTipView;
    public View rewardLayout, tipLayout;
    /**
     * Button label used by the countdown. bindCompleteConfig can replace it, so the ticks and the
     * finished state then show the configured text.
     */
    public String confirmText = "知道了";

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        confirmView.setText(confirmText + "(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    @Override
    public void onCountdownFinished() {
        // Enables the button that prepareCountdown disabled and drops the seconds from its label.
        confirmView.setEnabled(true);
        confirmView.setAlpha(1f);
        confirmView.setText(confirmText);
    }

    @Override
    public void prepareCountdown() {
        confirmView.setEnabled(false);
    }

    public void showReward(AdReward reward){
        rewardCountView.setText(reward.getFormatRewardCount());
        rewardUnitView.setText(reward.getRewardName());
        // Shrinks the unit text one pixel at a time until the reward name fits within the
        // xlx_voice_dp_100 dimension. For example, a name measuring 130 px against a 100 px limit
        // is remeasured after each 1 px step until it measures at most 100 px.
        float maxWidth = getContext().getResources().getDimension(R.dimen.xlx_voice_dp_100);
        float measureText = rewardUnitView.getPaint().measureText(reward.getRewardName());
        while (measureText > maxWidth) {
            rewardUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rewardUnitView.getTextSize() - 1);
            measureText = rewardUnitView.getPaint().measureText(reward.getRewardName());
            // Stops shrinking once the size drops below the xlx_voice_dp_26 dimension, so a very
            // long name can still exceed the width limit.
            if (rewardUnitView.getTextSize() < getContext().getResources().getDimension(R.dimen.xlx_voice_dp_26)) {
                break;
            }
        }
    }

    /**
     * With a config, all four texts come from it and confirmText follows the button text. Without
     * one, only the tip and the uninstall tip get default texts, and adData supplies the ad name,
     * so adData is read only in that case.
     */
    public void bindCompleteConfig(ExperienceAdvertPageInfo.CompleteDialogConfigDTO completeConfig, IAdData adData) {
        if (completeConfig != null) {
            extendedRewardTitleView.setText(completeConfig.getExtendedRewardTitle());
            extendedRewardTipView.setText(Html.fromHtml(completeConfig.getExtendedRewardTip()));
            uninstallTipView.setText(completeConfig.getUninstallTip());
            confirmView.setText(completeConfig.getButton());
            confirmText = completeConfig.getButton();
        } else {
            extendedRewardTipView.setText(Html.fromHtml("明天还可获得<font color='#FF295B'>体验奖励</font>！"));
            uninstallTipView.setText(String.format("不要卸载【%s】", adData.getAdName()));
        }
    }

    public final void initViews() {
        setCancelable(false);

        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!keepOpen) {
                    ReportClient.reportEvent("experiencereward_page_click");
                }
                closeDialog();
            }
        });
        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        tipLayout = findViewById(R.id.xlx_voice_layout_tip);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardUnitView = findViewById(R.id.xlx_voice_tv_reward_unit);
        extendedRewardTitleView = findViewById(R.id.xlx_voice_tv_extended_reward);
        uninstallTipView = findViewById(R.id.xlx_voice_tv_uninstall_tip);
        extendedRewardTipView = findViewById(R.id.xlx_voice_tv_extended_reward_tip);
    }

    public UninstallTipDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete_uninstall_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View contentView = findViewById(R.id.xlx_voice_cl_content);
        // Posting runs the animation in a later message on the UI thread rather than inside the
        // attach callback.
        contentView.post(this::playEnterAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!keepOpen) {
            ReportClient.reportEvent("experiencereward_page_view");
        }
    }

    /**
     * 加多激励进入动画
     */
    public final void playEnterAnimation() {
        // 1、激励数值缩放动画
        ValueAnimator rewardValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        rewardValueAnimator.setDuration(400);
        // Captures the unit size before animating, including any shrinking done by showReward, as
        // the start of the unit-size tween.
        float unitTextSize = rewardUnitView.getTextSize();
        rewardValueAnimator.addUpdateListener(animation -> {
            Resources resources = getContext().getResources();
            float fraction = animation.getAnimatedFraction();
            // Each update interpolates linearly by fraction. The count size goes from the dp_52
            // dimension down by the dp_17 dimension, and the unit size goes from its starting size
            // to the dp_26 dimension. The top margin goes from dp_31 down by dp_11. At fraction
            // 0.5 the count size is dp_52 minus half of dp_17.
            rewardCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_52) - resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_17) * fraction);
            rewardUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize - (unitTextSize - resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_26)) * fraction);
            ViewGroup.MarginLayoutParams marginLayoutParams =  (ViewGroup.MarginLayoutParams) rewardLayout.getLayoutParams();
            marginLayoutParams.topMargin = (int) (resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_31) - resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_11) * fraction);
            rewardLayout.setLayoutParams(marginLayoutParams);
        });
        // With the 800 ms delay and playSequentially, the reward tween runs from 800 to 1200 ms
        // after start and the tip expansion from 1200 to 1600 ms.
        rewardValueAnimator.setStartDelay(800);

        // 2、提示语展开动画
        ViewGroup parent = (ViewGroup) tipLayout.getParent();
        // Measures the tip at the parent's exact width and an unconstrained height to get its full
        // height, which the expansion grows toward from zero.
        tipLayout.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = tipLayout.getMeasuredHeight();
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(0f, 1f);
        expandAnimator.setDuration(400);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tipLayout.setVisibility(View.VISIBLE);
            }
        });

        expandAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // A zero measured height leaves size and alpha unchanged, though the tip is still made
            // visible when the animation starts.
            if (contentHeight > 0) {
                ViewGroup.LayoutParams lp = tipLayout.getLayoutParams();
                lp.height = (int) (contentHeight * fraction);
                tipLayout.setLayoutParams(lp);
                tipLayout.setAlpha(fraction);
            }
        });

        // 3、组合播放
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rewardValueAnimator, expandAnimator);
        animatorSet.start();
    }

    @Override
    public void show() {
        try {
            // Width and height both fill the screen after showing. Any error is caught and
            // ignored.
            super.show();
            //设置宽度通栏
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable e) {

        }
    }
}
