/*
 * Confirms a completed reservation. The constructor inflates the layout, starts a spinning success
 * image, fills the icon, title and intro from the MultipleRewardAdResult, and wires the confirm
 * button to closeDialog. An inherited startCountdown drives onCountdownTick, which appends the
 * rounded remaining seconds to the button text. When the countdown finishes, the dialog and all ad
 * pages close. The spin is restarted on attach when not running, and cancelled on detach.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCircleBorderImageView;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;
import app.ad.action.ImageLoaderHelper;

/**
 * [预约完成]
 */
public class ReservedCompleteDialog extends CountdownDialog {

    public ImageView successImage;
    public TextView confirmButton;
    public TextView introduceText;
    public TextView rewardText;
    public TextView adNameText;
    public XlxVoiceCircleBorderImageView adIcon;
    public Context context;
    public MultipleRewardAdResult result;
    /**
     * Created and started in initViews; the attach and detach hooks restart and cancel it along
     * with the window.
     */
    private ObjectAnimator animator;

    public ReservedCompleteDialog(Context context, MultipleRewardAdResult result) {
        super(context, R.style.xlx_voice_dialog);
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_reserved_complete);
        this.result = result;
        // initViews must run before bindAdInfo, which writes into the views that initViews looks
        // up.
        initViews();
        bindAdInfo();
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                closeDialog();
            }
        });
    }

    @Override
    public void onCountdownTick(long l) {
        // Rounds to the nearest second: 4600 ms gives 5 and 400 ms gives 0, shown as the result's
        // button text followed by "(5)".
        confirmButton.setText(result.getBtnText() + "(" + Math.round(l / 1000.0f) + ")");
    }

    public final void bindAdInfo() {
        ImageLoaderHelper.getImageLoader().loadImage(context, result.getIconUrl(), adIcon);
        adNameText.setText(result.getAdTitle());
        introduceText.setText(result.getTipsThree());
    }

    public final void initViews() {
        setCancelable(false);
        successImage = findViewById(R.id.xlx_voice_iv_success_anim);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        introduceText = findViewById(R.id.xlx_voice_tv_introduce);
        rewardText = findViewById(R.id.xlx_voice_tv_reward);
        adNameText = findViewById(R.id.xlx_voice_ad_name);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        // One full turn every 5 s, repeating with a linear interpolator, so the spin speed stays
        // constant.
        animator = ObjectAnimator.ofFloat(successImage, "rotation", 0, 360);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportClient.reportEvent("preservecomplete_page_view");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted skips a second start while the animation from initViews is still running;
        // after a detach-cancel, it is false again and the spin restarts.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Shows first, then sets the width to MATCH_PARENT. Any Throwable from either step is
     * swallowed, so a failed show doesn't reach the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable throwable) {
        }
    }
}
