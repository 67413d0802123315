/*
 * Forwards a click to the menu view's confirm listener, and ignores the click when none is set.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcConfirmListener implements View.OnClickListener {
    public final ChangeSrcMenuView menuView;

    public ChangeSrcConfirmListener(ChangeSrcMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (ChangeSrcMenuView.getConfirmClickListener(this.menuView) != null) {
            ChangeSrcMenuView.getConfirmClickListener(this.menuView).onClick(view);
        }
    }
}
