/*
 * Drives the close view while its show animation plays. When the animation ends, the close
 * background is shown, the animation is cleared, the close state is set to 0, and the activity is
 * told the animation has finished.
 */
package app.novel.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailShowAnimationListener implements Animation.AnimationListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailShowAnimationListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start, so the view is visible for the whole animation.
        DiscoveryNovelDetailActivity.getCloseView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DiscoveryNovelDetailActivity.getCloseView(this.activity).setCloseBgVisibility(true);
        DiscoveryNovelDetailActivity.getCloseView(this.activity).clearAnimation();
        DiscoveryNovelDetailActivity.getCloseView(this.activity).setCloseState(0);
        this.activity.finishAnimation();
    }
}
