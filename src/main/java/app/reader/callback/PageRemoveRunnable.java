/*
 * Marks the view's loading as finished. Only if the load-more footer is showing does it tell the
 * adapter to remove the bottom loading item.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.adapter.LoadMoreAction;

public class PageRemoveRunnable implements Runnable {
    public final LiteReaderView view;

    public PageRemoveRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LiteReaderView.setLoadFinished(view, true);
        if (LiteReaderView.isLoadMoreShown(view)) {
            LiteReaderView.getAdapter(view).updateBottomLoading(LoadMoreAction.remove);
        }
    }
}
