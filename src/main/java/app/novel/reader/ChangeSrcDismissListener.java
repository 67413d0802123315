/*
 * Closes the change-source menu when its dismiss control is clicked.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcDismissListener implements View.OnClickListener {
    public final ChangeSrcMenuView menuView;

    public ChangeSrcDismissListener(ChangeSrcMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        menuView.dismissMenu();
    }
}
