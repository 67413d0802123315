/*
 * Starts endless hint animations on views and hands back an AnimationDisposable for each one,
 * which cancels it and restores the view. A gesture animation chains a 500 ms slide with a 400 ms
 * press and restarts itself from its end callback until cancelled. The rotation and scale
 * animations repeat through the animator's own infinite repeat. The gesture variant that aims at a
 * target converts screen positions into a translation offset, so both views must already be laid
 * out.
 */
package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Endless hint animations of the voice SDK's pages: a tapping hand, a turning icon, a pulsing button.
 */
public class AnimationCreator {

    /** Stops an animation and puts its view back. */
    public static class AnimationDisposable {
        private final Animator animator;
        private final View view;

        AnimationDisposable(Animator animator, View view) {
            this.animator = animator;
            this.view = view;
        }

        /**
         * Cancels first, then resets translation, scale and rotation to identity whatever
         * animation ran. This puts the view back at its laid-out position and size.
         */
        public void dispose() {
            animator.cancel();
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        }
    }

    /** The hand taps where it is. */
    public static AnimationDisposable createGestureAnimation(View gesture) {
        // With dx and dy both 0, the 500 ms slide moves nothing, so the hand only presses every
        // 900 ms.
        return createGestureAnimation(gesture, gesture, 0, 0);
    }

    /** The hand moves onto the target's centre, offset down by offset px, and taps. */
    public static AnimationDisposable createGestureAnimation(View gesture, View target, int offset) {
        // Uses screen coordinates of both views, so they must be laid out; before layout, sizes
        // are 0 and the offset is wrong.
        int[] g = new int[2];
        int[] t = new int[2];
        gesture.getLocationOnScreen(g);
        target.getLocationOnScreen(t);
        int dx = t[0] + target.getWidth() / 2 - g[0];
        // Example: gesture at (100, 800), target at (300, 400), 200 wide and 80 high, offset 20:
        // dx = 300 + 100 − 100 = 300 and dy = 400 + 40 + 20 − 800 = −340.
        int dy = t[1] + target.getHeight() / 2 + offset - g[1];
        return createGestureAnimation(gesture, gesture, dx, dy);
    }

    /** The image inside layout slides by (dx, dy), taps and slides back, over and over. */
    public static AnimationDisposable createGestureAnimation(View layout, View image, int dx, int dy) {
        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(image,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, dy));
        move.setDuration(500);
        ObjectAnimator tap = ObjectAnimator.ofPropertyValuesHolder(image,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f));
        tap.setDuration(400);
        AnimatorSet set = new AnimatorSet();
        // One cycle is 500 ms of sliding from the start to (dx, dy), then 400 ms of scaling 1 →
        // 0.85 → 1, 900 ms in all.
        set.playSequentially(move, tap);
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            // Needed because cancel() reports onAnimationCancel and then onAnimationEnd. Without
            // this flag, the end callback would restart the set after dispose.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Jumps the image back to its start position before the next cycle slides it
                    // out again.
                    image.setTranslationX(0);
                    image.setTranslationY(0);
                    set.start();
                }
            }
        });
        set.start();
        return new AnimationDisposable(set, image);
    }

    public static AnimationDisposable createRotationAnimation(View view, long duration) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        rotate.setDuration(duration);
        rotate.setInterpolator(new LinearInterpolator());
        // A full turn per duration, repeated forever; the linear interpolator keeps the speed
        // constant across the 360° to 0° wrap.
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();
        return new AnimationDisposable(rotate, view);
    }

    public static AnimationDisposable createScaleAnimation(View view, long duration, float from, float to) {
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        scale.setDuration(duration);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE plays from → to and then to → from, so one pulse takes twice the duration.
        // Example: 600 ms from 1 to 1.1 grows for 600 ms and shrinks for 600 ms.
        scale.setRepeatMode(ValueAnimator.REVERSE);
        scale.start();
        return new AnimationDisposable(scale, view);
    }
}
