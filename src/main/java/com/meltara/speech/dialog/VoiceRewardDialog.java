/*
 * Displays a reward result dialog with a spinning success effect. The constructor binds public
 * views for callers to fill, applies a scale window animation and a strong background dim.
 * onCreate starts an endless rotation on successAnim, and dismiss stops the rotation and drops it.
 */
package com.meltara.speech.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import base.BaseDialog;

public class VoiceRewardDialog extends BaseDialog {

    public View rewardIcon, successAnim;
    public TextView rewardName;
    public ImageView titleImage;

    public ObjectAnimator animator;


    public VoiceRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_voice_reward);

        rewardIcon = findViewById(R.id.xlx_voice_iv_reward_icon);
        successAnim = findViewById(R.id.xlx_voice_iv_success_anim);
        rewardName = findViewById(R.id.xlx_voice_tv_reward_name);

        titleImage = findViewById(R.id.xlx_voice_iv_title);

        Window window = getWindow();
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);

        WindowManager.LayoutParams params = window.getAttributes();
        // A value of 0.8 dims the content behind the dialog to 80%, where 0 means no dim and 1
        // means full black.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // An infinitely repeating animator runs until cancelled; nulling the field lets this check
        // skip it on later dismiss calls.
        if (animator != null){
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        animator = ObjectAnimator.ofFloat(successAnim,"rotation",0f,360f);
        // One full turn from 0 to 360 degrees takes 5000 ms, and the linear interpolator keeps the
        // speed even so repeats join without easing.
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }


}
