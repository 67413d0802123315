/*
 * When the animation ends, it inserts the panel list view at index 0 of the catalog container, so
 * it is drawn beneath that container's other children. Start and repeat do nothing.
 */
package app.reader;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {
    public final NADefaultMenuView menuView;

    public MenuAnimationListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NADefaultMenuView.getCatalogContainer(menuView).addView(NADefaultMenuView.getPanelListView(menuView), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
