/*
 * Handles a click on one popup menu row in four steps. It hides the row's red-dot badge, records
 * in shared preferences that this action's dot was clicked, passes the item to the popup's
 * listener if one is set, and then dismisses the popup.
 */
package app.shelf.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

public class RedPointClickListener implements View.OnClickListener {
    public final ShelfEditPopup owner;
    public final ShelfMenuItem item;

    public RedPointClickListener(ShelfEditPopup owner2, ShelfMenuItem item2) {
        this.owner = owner2;
        this.item = item2;
    }

    @Override
    public void onClick(View v) {
        // The search covers only the row's subtree and returns null when createItemView attached
        // no badge, for example because the flag was already set.
        BadgeView pointView = (BadgeView) v.findViewById(R.id.novel_menu_item_red_point);
        if (pointView != null) {
            pointView.hide();
        }
        String action = this.item.action.toString();
        // This file name and the key prefix plus action.toString() match what createItemView
        // reads, so once the flag is true no dot is built again for that action.
        SharedPreferences prefs = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shelf_menu_item_red_point_clicked_" + action, true);
        editor.apply();

        if (owner.listener != null) {
            owner.listener.onItemSelected(this.item);
        }
        owner.popupWindow.dismiss();
    }
}
