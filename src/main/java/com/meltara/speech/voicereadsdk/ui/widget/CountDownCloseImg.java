package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A close button that can be tapped only once its countdown is over.
 */
public class CountDownCloseImg extends ImageView {

    private CountDownTimer timer;
    /** True once the countdown is over and closing is allowed. */
    public boolean closeEnabled;

    public CountDownCloseImg(Context context) {
        this(context, null);
    }

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Disables the button for seconds; with visibleWhileCounting it stays shown but dimmed,
     * otherwise it is hidden until then. hideAfter hides it again at the end; text is its label.
     */
    public void startCountDown(int seconds, boolean visibleWhileCounting, boolean hideAfter, String text) {
        // Cancels a running countdown, so only the latest one enables the button.
        if (timer != null) {
            timer.cancel();
        }
        setContentDescription(text);
        setEnabled(false);
        closeEnabled = false;
        // Alpha 0 hides the button but keeps its place in the layout.
        setAlpha(visibleWhileCounting ? 0.4f : 0f);
        // Negative seconds count as 0. For example, 5 seconds gives 5000 ms.
        timer = new CountDownTimer(Math.max(0, seconds) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                closeEnabled = true;
                // With hideAfter, the button becomes enabled but stays invisible.
                setAlpha(hideAfter ? 0f : 1f);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled on detach, so onFinish does not touch a detached view.
        if (timer != null) {
            timer.cancel();
        }
    }
}
