/*
 * Turns touches into recording events. A press calls each VoiceListener's onStart and the record
 * listener's onVoiceStart; the release calls onFinish or onCancel, then onVoiceEnd. In
 * open-package mode only the lift counts: it disables the view and fires onRecordClick, and
 * reset() makes the view usable again. Each of these starts a scale pulse, which stopAnimation or
 * reset ends.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The microphone button of the read page. Held down it records (start, then finish or, for a
 * press too short, cancel); in open-package mode a tap asks for the check instead. It pulses
 * while busy.
 */
public class XlxVoiceCustomVoiceImage extends ImageView {

    /** Hears the recording gesture. */
    public interface VoiceListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    /** Hears recording starting and ending, and taps in open-package mode. */
    public interface OnRecordListener {
        void onVoiceStart();

        void onVoiceEnd();

        void onRecordClick();
    }

    private static final long MIN_PRESS_MS = 500;

    public final List<VoiceListener> listeners = new ArrayList<>();
    /** The microphone icon: this view. */
    public final ImageView iconView = this;
    public OnRecordListener recordListener;
    private boolean openPackageModel;
    private long pressedAt;
    private ObjectAnimator pulse;

    public XlxVoiceCustomVoiceImage(Context context) {
        this(context, null);
    }

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view takes no touches, which is how an open-package tap blocks more taps
            // until reset.
            return false;
        }
        if (openPackageModel) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setEnabled(false);
                startAnimation();
                if (recordListener != null) {
                    recordListener.onRecordClick();
                }
            }
            // Consuming every action, not just the lift, keeps the rest of the gesture coming to
            // this view.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept for the release, to tell a real recording from a short press.
                pressedAt = System.currentTimeMillis();
                startAnimation();
                for (VoiceListener l : listeners) {
                    l.onStart();
                }
                if (recordListener != null) {
                    recordListener.onVoiceStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopAnimation();
                // Only a lift at least 500 ms after the press counts. Lifting at 300 ms cancels,
                // lifting at 600 ms finishes, and ACTION_CANCEL always cancels.
                boolean longEnough = event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - pressedAt >= MIN_PRESS_MS;
                for (VoiceListener l : listeners) {
                    if (longEnough) {
                        l.onFinish();
                    } else {
                        l.onCancel();
                    }
                }
                if (recordListener != null) {
                    // onVoiceEnd is called for both finished and cancelled presses.
                    recordListener.onVoiceEnd();
                }
                return true;
            default:
                return true;
        }
    }

    private void startAnimation() {
        // Cancels any running pulse first, so repeated starts never leave two animators on the
        // view.
        stopAnimation();
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
        pulse.setDuration(500);
        // Grows to 1.1 times in 500 ms and shrinks back in another 500 ms, repeating until
        // cancelled.
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public void stopAnimation() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Cancelling leaves the scale wherever the pulse was, so it is set back to 1 here.
        setScaleX(1f);
        setScaleY(1f);
    }

    /** Ready for the next try. */
    public void reset() {
        stopAnimation();
        // Re-enables the view after an open-package tap disabled it.
        setEnabled(true);
    }
}
