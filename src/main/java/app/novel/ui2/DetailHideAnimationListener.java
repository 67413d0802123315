/*
 * Drives the close view while its hide animation plays. At the start, the close background and the
 * activity's background are hidden. At the end, the view is taken out of layout, its animation is
 * cleared, and the activity is told the animation has finished.
 */
package app.novel.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailHideAnimationListener implements Animation.AnimationListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailHideAnimationListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoveryNovelDetailActivity.getCloseView(this.activity).setCloseBgVisibility(false);
        DiscoveryNovelDetailActivity.setBgVisible(this.activity, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, so the hidden view also stops taking layout space.
        DiscoveryNovelDetailActivity.getCloseView(this.activity).setVisibility(View.GONE);
        // Detaches the finished animation from the view before the activity is notified.
        DiscoveryNovelDetailActivity.getCloseView(this.activity).clearAnimation();
        this.activity.finishAnimation();
    }
}
