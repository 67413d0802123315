/*
 * Copies each animated value, taken as an Integer color, into the tab item's title text color,
 * skipping frames while the tab has no title view.
 */
package app.hometabs;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

public class TextColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTabItemView tabView;

    public TextColorAnimatorListener(BaseTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (BaseTabItemView.getTitleView(tabView) != null) {
            // The animator must produce Integer values, or this cast throws.
            BaseTabItemView.getTitleView(tabView).setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
