/*
 * Click listener that ignores the menu view passed to it and does nothing when clicked.
 */
package app.menu;

import android.view.View;

import com.baidu.android.common.menu.BaseMenuView;

public class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(BaseMenuView hostView) {
    }

    @Override
    public void onClick(View view) {
    }
}
