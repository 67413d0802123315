/*
 * Animates the edit screen into place: each frame takes the animator's fraction f from 0 to 1 and
 * slides the book container, title bar and bottom bar toward their resting spots. Every
 * AdjustableCheckBoxItem child gets f. Each view comes from FennoVexEditActivity's static
 * accessors and is skipped when null.
 */
package app.shelf.menu;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;

import reader.checkable.AdjustableCheckBoxItem;

public class EditBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FennoVexEditActivity activity;
    public final int offset;

    public EditBarAnimationListener(final FennoVexEditActivity activity, final int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = animation.getAnimatedFraction();
        if (FennoVexEditActivity.getBookContainer(activity) != null) {
            // Offset shrinks to zero as f grows; e.g. offset 200 at f 0.25 gives (1 - 0.25) * 200
            // = 150 pixels down.
            FennoVexEditActivity.getBookContainer(activity).setTranslationY((1.0f - alpha) * offset);
            for (int i = 0; i < FennoVexEditActivity.getBookContainer(activity).getChildCount(); i++) {
                View child = FennoVexEditActivity.getBookContainer(activity).getChildAt(i);
                if (child instanceof AdjustableCheckBoxItem) {
                    ((AdjustableCheckBoxItem) child).setValue(alpha);
                }
            }
        }
        if (FennoVexEditActivity.getTitleBar(activity) != null) {
            // Title bar starts one bar height above its place and moves down, while the bottom bar
            // below starts one bar height lower and moves up.
            FennoVexEditActivity.getTitleBar(activity).setTranslationY(0.0f - ((1.0f - alpha) * FennoVexEditActivity.getTitleBarHeight(activity)));
        }
        if (FennoVexEditActivity.getBottomBar(activity) != null) {
            FennoVexEditActivity.getBottomBar(activity).setTranslationY((1.0f - alpha) * FennoVexEditActivity.getBottomBarHeight(activity));
        }
    }
}
