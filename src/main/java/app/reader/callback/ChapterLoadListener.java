/*
 * Receives the pages built for a chapter loaded above the current one and adds them to the
 * reader's adapter. Both outcomes first clear the view's loading-previous flag; an error also
 * reports the failed index to the view and hides loading, while a success appends the pages and
 * removes the top loading item.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import reader.page.PageItem;
import app.reader.adapter.LoadMoreAction;
import novel.reader.lite.ui.list.adapter.ReaderHost;
import reader.render.PageBuildCallback;
import text.StringUtils;

public class ChapterLoadListener implements PageBuildCallback {
    public final ReaderHost holder;
    public final int index;

    public ChapterLoadListener(ReaderHost readerHost, int index) {
        this.holder = readerHost;
        this.index = index;
    }

    @Override
    public void onError(String errorMsg) {
        LiteReaderView.setLoadingPrevious(this.holder.readerView, false);
        LiteReaderView.onPreviousChapterError(this.holder.readerView, this.index);
        this.holder.readerView.hideLoading();
    }

    @Override
    public void onSuccess(List list) {
        LiteReaderView.setLoadingPrevious(this.holder.readerView, false);
        if (LiteReaderView.getAdapter(this.holder.readerView) == null) {
            return;
        }
        // A null or empty list leaves the adapter untouched, including its top loading item.
        if (list == null || list.size() == 0) {
            return;
        }
        // An item taken from the list by StringUtils.getItem is paired with this listener and
        // handed to appendPages together with the pages.
        PageItem liteReaderPageModel = (PageItem) StringUtils.getItem(list, 1);
        LiteReaderView.getAdapter(this.holder.readerView).appendPages(list, new ChapterPairHolder(this, liteReaderPageModel));
        LiteReaderView.getAdapter(this.holder.readerView).updateTopLoading(LoadMoreAction.remove);
    }
}
