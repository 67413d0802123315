/*
 * Handles pages built for the next chapter below the current one. Both outcomes clear the view's
 * loading-next flag first; an error switches the adapter's bottom loading item to its error state,
 * while a non-empty success appends the pages and removes that bottom item.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.adapter.LoadMoreAction;
import novel.reader.lite.ui.list.adapter.ReaderHost;
import reader.render.PageBuildCallback;

public class ChapterStateListener implements PageBuildCallback {
    public final ReaderHost dataHolder;

    public ChapterStateListener(ReaderHost readerHost) {
        this.dataHolder = readerHost;
    }

    @Override
    public void onError(String errorMsg) {
        LiteReaderView.setLoadingNext(this.dataHolder.readerView, false);
        LiteReaderView.getAdapter(this.dataHolder.readerView).updateBottomLoading(LoadMoreAction.error);
    }

    @Override
    public void onSuccess(List list) {
        LiteReaderView.setLoadingNext(this.dataHolder.readerView, false);
        // A missing adapter or a null or empty list returns after the flag is cleared, leaving the
        // bottom item as it was.
        if (LiteReaderView.getAdapter(this.dataHolder.readerView) == null || list == null || list.size() == 0) {
            return;
        }
        LiteReaderView.getAdapter(this.dataHolder.readerView).appendPages(list);
        LiteReaderView.getAdapter(this.dataHolder.readerView).updateBottomLoading(LoadMoreAction.remove);
    }
}
