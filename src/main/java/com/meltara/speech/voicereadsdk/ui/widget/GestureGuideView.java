package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A hand that shows the user where to tap or swipe: it moves back and forth until stopped.
 */
public class GestureGuideView extends FrameLayout {
    /** A tap guide moves the hand down and up; otherwise it swipes sideways. */
    public boolean clickGuide;
    public final ImageView gestureImage;
    private ObjectAnimator animator;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureImage = new ImageView(context);
        addView(gestureImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void startGuideAnimation(boolean repeat) {
        stopGuideAnimation();
        float distance = 20 * getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(gestureImage, clickGuide ? "translationY" : "translationX", 0f, distance);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 1);
        animator.start();
    }

    public void stopGuideAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        gestureImage.setTranslationX(0f);
        gestureImage.setTranslationY(0f);
    }
}
