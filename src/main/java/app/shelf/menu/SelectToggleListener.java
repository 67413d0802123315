/*
 * Flips the edit activity's select toggle view between selected and not selected, then passes the
 * new state to onSelectToggleChanged.
 */
package app.shelf.menu;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;

public class SelectToggleListener implements View.OnClickListener {
    public final FennoVexEditActivity activity;

    public SelectToggleListener(FennoVexEditActivity fennoVexEditActivity) {
        this.activity = fennoVexEditActivity;
    }

    @Override
    public void onClick(View view) {
        // Example: a view that was selected becomes unselected, and false is both written back and
        // passed on.
        boolean selected = !FennoVexEditActivity.getSelectToggleView(activity).isSelected();
        FennoVexEditActivity.getSelectToggleView(activity).setSelected(selected);
        FennoVexEditActivity.onSelectToggleChanged(activity, selected);
    }
}
