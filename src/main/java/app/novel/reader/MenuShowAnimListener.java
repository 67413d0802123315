/*
 * Tracks a BMenuView's show animation, mirroring MenuHideAnimListener. At the start the state
 * becomes Animation and the content view becomes visible. At the end the state becomes Show, the
 * animation and the animating flag are cleared, and the menu listener gets onMenuShown.
 */
package app.novel.reader;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.action.ReaderMenuListener;

public class MenuShowAnimListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public MenuShowAnimListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(this.menuView, BMenuView.MenuState.Animation);
        // Visibility is set at the start, because a GONE view draws nothing and the animation
        // would not be seen.
        BMenuView.getContentView(this.menuView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(this.menuView, BMenuView.MenuState.Show);
        BMenuView.getContentView(this.menuView).clearAnimation();
        BMenuView.setAnimating(this.menuView, false);
        if (BMenuView.getMenuListener(this.menuView) != null) {
            ((ReaderMenuListener) BMenuView.getMenuListener(this.menuView)).onMenuShown();
        }
    }
}
