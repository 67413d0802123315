/*
 * Tracks a BMenuView animation that ends with the menu hidden. Its start puts the menu in the
 * Animation state. Its end sets Hide, hides the content view, notifies the reader and the hide
 * callback, clears the animation and drops the animating flag.
 */
package app.novel.reader;

import android.view.View;
import android.view.animation.Animation;

import app.reader.action.ReaderMenuListener;
import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuAnimationListener implements Animation.AnimationListener {
    public final BMenuView view;

    public BMenuAnimationListener(BMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(view, BMenuView.MenuState.Hide);
        if (BMenuView.getContentView(view) != null) {
            BMenuView.getContentView(view).setVisibility(View.GONE);
        }
        // The listener is cast to ReaderMenuListener to reach its reader, which is told the menu
        // is hidden before the hide callback runs.
        if (BMenuView.getMenuListener(view) != null) {
            ((ReaderMenuListener) BMenuView.getMenuListener(view)).reader.onMenuHidden();
        }
        if (BMenuView.getHideCallback(view) != null) {
            BMenuView.getHideCallback(view).onHidden();
        }
        if (BMenuView.getContentView(view) != null) {
            BMenuView.getContentView(view).clearAnimation();
        }
        // This flag is cleared last, so it is still set while the callbacks above run.
        BMenuView.setAnimating(view, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(view, BMenuView.MenuState.Animation);
    }
}
