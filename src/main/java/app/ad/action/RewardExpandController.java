/*
 * Drives the expanded-reward UI on an ad activity: a one-off reminder animation, a countdown of
 * the remaining time, and an expiry dialog. When the countdown ends, the controller reports expiry
 * for the stored logId and tagId and shows the dialog. The dialog's confirm button closes every ad
 * page through AdPageManager. Texts and audio URLs come from the IncreaseRewardConfig given at
 * construction.
 */
package app.ad.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import com.meltara.speech.dialog.WebRewardQuitDialog;
import com.meltara.speech.ui.BaseActivity;

import app.ad.AdServiceClient;
import api.callback.DefaultHttpCallback;

import java.util.HashMap;

public class RewardExpandController {

    public BaseActivity activity;
    public CountDownTimer countDownTimer;
    public IncreaseRewardConfig rewardConfig;
    public String logId;
    public String tagId;

    public RewardExpandController(BaseActivity activity, String logId, String tagId, IncreaseRewardConfig rewardConfig) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        this.rewardConfig = rewardConfig;
    }

    public final void showExpiredDialog() {
        WebRewardQuitDialog dialog = new WebRewardQuitDialog(activity);
        // All four texts come from the config. The exit text is hidden, and only the confirm view
        // gets a listener here.
        dialog.titleText.setText(rewardConfig.getExpiredDialogTip());
        dialog.contentText.setText(rewardConfig.getExpiredDialogContent());
        dialog.confirmText.setText(rewardConfig.getExpiredDialogButton());
        dialog.dialogTitleText.setText(rewardConfig.getExpiredDialogTitle());
        dialog.exitText.setVisibility(View.GONE);

        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
                AdPageManager.SingletonHolder.instance.closeAllAdPages();
            }
        };
        dialog.findViewById(R.id.xlx_voice_confirm_click).setOnClickListener(debouncedClickListener);
        // The dialog shows now only when the activity's started2 flag is set. Otherwise its show
        // call is queued on the activity's pendingTasks.
        if (activity.started2) {
            dialog.show();
        } else {
            activity.pendingTasks.add(dialog::show);
        }
    }

    /**
     * expireTime is a SystemClock.elapsedRealtime timestamp, so wall-clock changes don't affect
     * it. The timer runs for the gap between that time and now and ticks once a second. If the
     * layout has no countdown TextView, no timer starts and expiry is never reported.
     */
    public void startCountDown(long expireTime) {
        TextView tvCountDown = activity.findViewById(R.id.xlx_voice_tv_expand_count_down);
        if (tvCountDown == null) {
            return;
        }
        // Cancelling any earlier timer means repeated calls don't stack up expiry reports and
        // dialogs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        long left = expireTime - SystemClock.elapsedRealtime();
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long l) {
                // 计算小时数、分钟数和秒数
                int speechInputVoiceState = (int) (l / 1000); // 毫秒转秒
                // For example, l = 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5
                // seconds, shown as 01:02:05. Hours are not wrapped at 24.
                int hours = speechInputVoiceState / 3600;
                int minutes = (speechInputVoiceState / 60) % 60;
                int seconds = speechInputVoiceState % 60;
                // 在倒计时文本框中显示时间
                String timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tvCountDown.setText(timeStr + " 后膨胀奖励失效");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                // 倒计时到期之后 调用接口
                AdServiceClient adServiceClient = AdServiceClient.SingletonHolder.instance;
                HashMap params = new HashMap<>();
                params.put("logId", logId);
                params.put("tagId", tagId);
                adServiceClient.api.reportRewardExpandExpired(adServiceClient.buildRequestData(params))
                        .enqueue(new DefaultHttpCallback());
                // 弹窗提示
                showExpiredDialog();
            }
        };
        countDownTimer.start();
    }

    public void showReminderAnimation(IAudioStrategy audioStrategy, long showExpandDelay, Runnable onAnimationEnd) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // The view is inflated against the content view for its layout params but is not attached
        // yet; it is added when the first animation starts. Because it is clickable, it takes
        // touches meant for views beneath it.
        View expandView = activity.getLayoutInflater().inflate(R.layout.xlx_voice_layout_multiple_reward_expand, rootView, false);
        expandView.setClickable(true);
        View layoutContent = expandView.findViewById(R.id.xlx_voice_layout_expand_info);
        View ivUp = expandView.findViewById(R.id.xlx_voice_iv_expand_up);
        TextView tvInfo = expandView.findViewById(R.id.xlx_voice_tv_expand_info);
        tvInfo.setText(rewardConfig.getReminderTip1());

        // Keyframes are (fraction, value) pairs. Over 2000 ms the content grows from 0.2 to full
        // size in the first 200 ms, holds until 1800 ms, then shrinks to 0.4 by the end.
        Keyframe keyframe0 = Keyframe.ofFloat(0f, 0.2f);
        Keyframe keyframe1 = Keyframe.ofFloat(0.1f, 1f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.9f, 1f);
        Keyframe keyframe3 = Keyframe.ofFloat(1f, 0.4f);

        Keyframe alphaFrame0 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe("scaleX", keyframe0, keyframe1, keyframe2, keyframe3);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe("scaleY", keyframe0, keyframe1, keyframe2, keyframe3);
        // Alpha reuses the first three scale keyframes. It rises from 0.2 to 1 and holds, then
        // falls to 0 instead of 0.4, so the content ends invisible.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", keyframe0, keyframe1, keyframe2, alphaFrame0);
        ObjectAnimator appearAnimator = ObjectAnimator.ofPropertyValuesHolder(layoutContent, scaleXHolder, scaleYHolder, alphaHolder);
        appearAnimator.setDuration(2000);
        appearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // clone() copies this listener onto showLeftAnimator as well. The identity check
                // makes sure only appearAnimator adds the view and plays the first tip; adding the
                // view again would throw because it already has a parent.
                if (appearAnimator == animation) {
                    rootView.addView(expandView);
                    if (!TextUtils.isEmpty(rewardConfig.getReminderTip1AudioUrl())) {
                        audioStrategy.play(rewardConfig.getReminderTip1AudioUrl());
                    }
                }
            }
        });

        // The second run repeats the same grow, hold and fade after a 200 ms delay, with the arrow
        // hidden and the second tip's text and audio.
        ObjectAnimator showLeftAnimator = appearAnimator.clone();
        showLeftAnimator.setStartDelay(200);
        showLeftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivUp.setVisibility(View.GONE);
                tvInfo.setText(rewardConfig.getReminderTip2());
                if (!TextUtils.isEmpty(rewardConfig.getReminderTip2AudioUrl())) {
                    audioStrategy.play(rewardConfig.getReminderTip2AudioUrl());
                }
            }
        });

        AnimatorSet expandAnimatorSet = new AnimatorSet();
        expandAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.removeView(expandView);
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
            }
        });
        // Timeline: showExpandDelay, then 2000 ms for the first tip, a 200 ms gap and 2000 ms for
        // the second tip. After that the view is removed and onAnimationEnd runs.
        expandAnimatorSet.setStartDelay(showExpandDelay);
        expandAnimatorSet.playSequentially(appearAnimator, showLeftAnimator);
        expandAnimatorSet.start();
    }
}
