/*
 * Fades an ExperienceGuideDialog's mask overlay: on each animator frame it copies the animated
 * float onto the alpha of the mask view, the mask button and the mask tip together.
 */
package app.dialog2;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final ExperienceGuideDialog experienceGuideDialog;
        public AlphaUpdateListener(ExperienceGuideDialog owner) {
            this.experienceGuideDialog = owner;
        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs a float animator such as ofFloat; an int animator would throw
            // ClassCastException here.
            float value = (float) animation.getAnimatedValue();
            experienceGuideDialog.maskView.setAlpha(value);
            experienceGuideDialog.maskButton.setAlpha(value);
            experienceGuideDialog.maskTip.setAlpha(value);
        }
    };
