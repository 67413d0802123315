/*
 * Removes the load-more footer from the reader's adapter.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.adapter.LoadMoreAction;

public class RemoveFooterRunnable implements Runnable {
    public final LiteReaderView view;

    public RemoveFooterRunnable(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Clearing the flag after removal makes a repeated run do nothing, so the remove action is
        // sent only while a footer is recorded.
        if (LiteReaderView.hasLoadMoreFooter(view)) {
            LiteReaderView.getAdapter(view).updateBottomLoading(LoadMoreAction.remove);
            LiteReaderView.setHasLoadMoreFooter(view, false);
        }
    }
}
