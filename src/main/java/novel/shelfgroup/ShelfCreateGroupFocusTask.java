/*
 * Sets the keyboard state on the create-group screen. A non-zero input mode focuses the editor's
 * focus target and shows the soft keyboard; mode 0 hides the keyboard.
 */
package novel.shelfgroup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

import app.reader.overlay.ClickFilter;

public class ShelfCreateGroupFocusTask implements Runnable {
    public final NovelShelfCreateGroupActivity mActivity;

    public ShelfCreateGroupFocusTask(NovelShelfCreateGroupActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (NovelShelfCreateGroupActivity.getInputMode(mActivity) != 0) {
            if (NovelShelfCreateGroupActivity.getEditorHolder(mActivity) != null) {
                // Focus is requested first so that getCurrentFocus, read afterwards for
                // showSoftInput, returns this view when the request succeeds.
                View v = NovelShelfCreateGroupActivity.getEditorHolder(mActivity).getFocusTarget();
                if (v != null) {
                    v.requestFocus();
                }
            }
            ClickFilter.showSoftInput(NovelShelfCreateGroupActivity.getInputContext(mActivity),
                    mActivity.getCurrentFocus());
        } else {
            ClickFilter.hideSoftInput(mActivity.getCurrentFocus());
        }
    }
}
