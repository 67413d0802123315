/*
 * Shows a non-cancelable dialog with a title and two verification hints taken from a
 * ScreenshotWait. The constructor binds the views and calls fillData, but screenshotWait is still
 * null at that point, so nothing is filled. The texts appear only after a caller sets
 * screenshotWait and calls fillData again.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotWait;

import app.dialog2.BaseDialog2;

public class ScreenshotSubmitDialog extends BaseDialog2 {

    public ScreenshotWait screenshotWait;

    public TextView titleView;
    public TextView verifyTitleView;
    public TextView verifyHintView;

    public ScreenshotSubmitDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_submit);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    public final void fillData() {
        // A null screenshotWait leaves the current texts untouched.
        if (screenshotWait != null) {
            titleView.setText(screenshotWait.getTitle());
            verifyTitleView.setText(screenshotWait.getTipsOne());
            verifyHintView.setText(screenshotWait.getTipsTwo());
        }
    }

    public final void initViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        verifyTitleView = findViewById(R.id.xlx_voice_tv_verify_title);
        verifyHintView = findViewById(R.id.xlx_voice_tv_verify_hint);
        // Runs after the three views are bound, because fillData writes to them.
        fillData();
    }

    @Override
    public void show() {
        super.show();
    }
}
