/*
 * Sets a view's alpha for menu items: restoreAlpha makes it fully opaque, and dimAlpha uses 0.5
 * when NightModeHelper.isReady() is true and 0.2 otherwise. Both methods ignore a null view.
 */
package app.menu;

import android.view.View;

import com.baidu.android.common.menu.MenuContentAdapter;

import app.runtime.NightModeHelper;

public class MenuItemStyler {

    public MenuItemStyler(MenuContentAdapter adapter) {

    }

    public void restoreAlpha(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setAlpha(1.0f);

    }

    public void dimAlpha(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setAlpha(NightModeHelper.isReady() ? 0.5f : 0.2f);
    }
}
