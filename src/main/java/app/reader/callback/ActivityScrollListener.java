/*
 * Scroll callback bound to a menu listener and a fixed position; each completed scroll makes the
 * listener's activity jump to that stored position, and errors cause no action.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityScrollListener implements LiteReaderView.ScrollCallback {
    public final LiteReaderActivity.MenuListener activityHolder;
    public final int position;

    public ActivityScrollListener(LiteReaderActivity.MenuListener menuListener, int position) {
        this.activityHolder = menuListener;
        this.position = position;
    }

    @Override
    public void onScrolled(int index, int offset) {
        // The scrolled index and offset are not used; the jump target is always the position given
        // at construction.
        LiteReaderActivity.jumpToChapter(this.activityHolder.activity, this.position);
    }

    @Override
    public void onError(int code, String message) {
    }
}
