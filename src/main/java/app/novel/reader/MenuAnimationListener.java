/*
 * Bridges menu animation events to the main menu view. The animated view is made visible when the
 * animation starts, and the view's end handling runs when it finishes.
 */
package app.novel.reader;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {
    public final MainMenuView menuView;

    public MenuAnimationListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MainMenuView.handleAnimationEnd(this.menuView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the view can be seen while it animates.
        if (MainMenuView.getAnimatedView(this.menuView) != null) {
            MainMenuView.getAnimatedView(this.menuView).setVisibility(View.VISIBLE);
        }
    }
}
