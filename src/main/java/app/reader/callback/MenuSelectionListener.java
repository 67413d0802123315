/*
 * When menu items are selected, passes the list to the activity to update its menu, then records
 * the selection through ChapterStateHelper unless the book info has recordDisabled set.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.state.ChapterStateHelper;

public class MenuSelectionListener implements NADefaultMenuView.MenuItemsListener {
    public final LiteReaderActivity.MenuListener activityHolder;

    public MenuSelectionListener(LiteReaderActivity.MenuListener menuListener) {
        this.activityHolder = menuListener;
    }

    @Override
    public void onMenuItemsSelected(List list) {
        LiteReaderActivity.updateMenuItems(this.activityHolder.activity, list);
        // The activity's menu is updated even when recording is disabled; only the record step is
        // skipped.
        if (LiteReaderActivity.getBookInfo(this.activityHolder.activity).recordDisabled) {
            return;
        }
        ChapterStateHelper.recordMenuSelection(list);
    }
}
