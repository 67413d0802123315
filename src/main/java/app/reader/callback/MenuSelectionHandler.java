/*
 * Handles a menu item pick: closes the menu, tells the activity, refreshes the reader, and then
 * refreshes the reader list adapter in three steps.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuSelectionHandler implements BMenuView.MenuCallback {
    public final LiteReaderActivity activity;

    public MenuSelectionHandler(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int type) {
        // Type 1 also resets and hides the submenu, and its mask when present; other types leave
        // the submenu as it is.
        if (type == 1) {
            if (LiteReaderActivity.getSubMenuView(activity) != null) {
                LiteReaderActivity.getSubMenuView(activity).reset();
                LiteReaderActivity.getSubMenuView(activity).setVisibility(View.GONE);
                if (LiteReaderActivity.getSubMenuMask(activity) != null) {
                    LiteReaderActivity.getSubMenuMask(activity).setVisibility(View.GONE);
                }
            }

        }
        // The main menu view is used without a null check, unlike the submenu and the reader view.
        LiteReaderActivity.getMenuView(activity).hide();
        this.activity.onMenuSelected();
        this.activity.refreshReader();
        if (LiteReaderActivity.getReaderView(activity) != null) {
            // In order, the adapter rebinds its rows, inserts a banner if the chapter exists, and
            // then rebuilds its pages.
            LiteReaderActivity.getReaderView(activity).getLiteReaderRecAdapter().notifyDataSetChanged();
            LiteReaderActivity.getReaderView(activity).getLiteReaderRecAdapter().insertBannerIfChapterExists();
            LiteReaderActivity.getReaderView(activity).getLiteReaderRecAdapter().refreshPages();
        }
    }
}
