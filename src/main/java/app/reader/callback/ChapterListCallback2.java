/*
 * Receives freshly built pages, swaps them into the reader adapter and reports the current page's
 * chapter and page index as a page change; build errors are ignored.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import reader.render.PageBuildCallback;

public class ChapterListCallback2 implements PageBuildCallback {

    public final LiteReaderView view;

    public ChapterListCallback2(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void onError(String res) {
    }

    @Override
    public void onSuccess(List items) {
        if (LiteReaderView.getAdapter(view) == null) {
            return;
        }
        LiteReaderView.getAdapter(view).replacePages(items);
        // The current page is read after the swap, so the reported indexes come from the view's
        // state at that point.
        LiteReaderView.onPageChanged(view, LiteReaderView.getCurrentPage(view).chapterIndex, LiteReaderView.getCurrentPage(view).pageIndex);
    }
}
