package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

/**
 * A hand that shows the user where to tap (or, with clickGuide, that a tap is awaited), tapping in
 * a loop until stopped.
 */
public class GestureGuideView extends FrameLayout {

    public final ImageView gestureImage;
    public boolean clickGuide;
    public AnimationCreator.AnimationDisposable animation;

    public GestureGuideView(Context context) {
        this(context, null);
    }

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureImage = new ImageView(context);
        addView(gestureImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Starts the tapping; restart drops a running one first. */
    public void startGuideAnimation(boolean restart) {
        // Without restart, a running animation is kept. With restart, it is disposed first, so two
        // never run together.
        if (animation != null) {
            if (!restart) {
                return;
            }
            animation.dispose();
        }
        animation = AnimationCreator.createGestureAnimation(gestureImage);
    }

    public void stopGuideAnimation() {
        if (animation != null) {
            animation.dispose();
            // Cleared, so the next start builds a new animation.
            animation = null;
        }
    }
}
