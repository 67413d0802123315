/*
 * Sets the mask button to the fixed loading label followed by as many dots as the animator's
 * current value; e.g. 3 gives three dots.
 */
package app.dialog2;

import android.animation.ValueAnimator;

//跳转动画
public class JumpingDotsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public JumpingDotsUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // startAnimations animates 0..4, so the label carries zero to four dots.
        int point = ((int) animation.getAnimatedValue());
        StringBuilder build = new StringBuilder("跳转中");
        while (point > 0) {
            build.append(".");
            point--;
        }
        //更新跳转文案
        dialog.maskButton.setText(build);
    }
}
