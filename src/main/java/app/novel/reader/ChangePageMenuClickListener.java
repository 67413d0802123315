/*
 * Click handler that forwards every click to the page-change menu's onMenuClick, ignoring which
 * view was clicked.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuClickListener implements View.OnClickListener {
    public final ChangePageMenuView view;

    public ChangePageMenuClickListener(ChangePageMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onMenuClick();
    }
}
