/*
 * Handles a click on the failed-page loading button. It either turns to the next page and notifies
 * the launcher, or reports a refresh click and retries the load.
 */
package app.reader.view;

import android.view.View;

import store.LastPageStore;
import app.novel.reader.ReaderUtils;
import util.ReaderHelper;
import app.reading.progress.ReaderManager;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.FailedPageButtons;

public class LoadingRetryClickListener implements View.OnClickListener {
    public final FailedPageButtons buttons;

    public LoadingRetryClickListener(FailedPageButtons outer) {
        this.buttons = outer;
    }

    @Override
    public void onClick(View v) {
        int count = ReaderUtils.adCheckCount;
        // Counts 2 and 3 take the next-page path and return without retrying, whether or not a
        // launcher exists; any other count retries.
        if (count == 2 || count == 3) {
            ReaderUtils.turnToNextPage();
            // The launcher is looked up from the widget's context at click time; a missing
            // launcher skips only the notification.
            LastPageStore launcher = ReaderManager.getInstance(this.buttons.widget.getContext()).launcher;
            if (launcher != null) {
                launcher.handleNotify("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
                return;
            }
            return;
        }
        // The retry path reports the refresh click, calls hideFailedPage and then retryLoad on the
        // enclosing widget, and finally reports the page interval.
        ReaderHelper.reportNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
        this.buttons.widget.hideFailedPage();
        ZLAndroidWidget.retryLoad(this.buttons.widget);
        ReaderUtils.reportPageInterval("click");
    }
}
