/*
 * Reacts only when the menu becomes hidden. It resets and hides any submenu, hides the menu view,
 * notifies the activity and refreshes the reader; a change to visible does nothing.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuVisibilityListener implements BMenuView.VisibilityListener {
    public final LiteReaderActivity activity;

    public MenuVisibilityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            if (LiteReaderActivity.getSubMenuView(activity) != null) {
                LiteReaderActivity.getSubMenuView(activity).reset();
                // Unlike the selection path, the submenu mask is not hidden here.
                LiteReaderActivity.getSubMenuView(activity).setVisibility(View.GONE);
            }

            LiteReaderActivity.getMenuView(activity).hide();
            activity.onMenuHidden();
            this.activity.refreshReader();
        }
    }
}
