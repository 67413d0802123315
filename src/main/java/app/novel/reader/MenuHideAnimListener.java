/*
 * Tracks a BMenuView's hide animation. At the start the state becomes Animation. At the end the
 * state becomes Hide, the content view goes GONE, the hidden callbacks may fire, and the animation
 * and the animating flag are cleared.
 */
package app.novel.reader;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.action.ReaderMenuListener;

public class MenuHideAnimListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public MenuHideAnimListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(this.menuView, BMenuView.MenuState.Animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(this.menuView, BMenuView.MenuState.Hide);
        BMenuView.getContentView(this.menuView).setVisibility(View.GONE);
        // The listener's onMenuHidden and the hide callback are both skipped while a pending menu
        // is set; each also needs its own object to be non-null.
        if (BMenuView.getMenuListener(this.menuView) != null && BMenuView.getPendingMenu(this.menuView) == null) {
            ((ReaderMenuListener) BMenuView.getMenuListener(this.menuView)).reader.onMenuHidden();
        }
        if (BMenuView.getHideCallback(this.menuView) != null && BMenuView.getPendingMenu(this.menuView) == null) {
            MenuHideCallback hideCallback = BMenuView.getHideCallback(this.menuView);
            hideCallback.onHidden();
        }
        // The animation is cleared only after GONE and the callbacks, and the animating flag is
        // reset last.
        BMenuView.getContentView(this.menuView).clearAnimation();
        BMenuView.setAnimating(this.menuView, false);
    }
}
