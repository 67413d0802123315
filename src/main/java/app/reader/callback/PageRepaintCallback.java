/*
 * Once a chapter's data has loaded, clears the reader view's loading state and asks the shared
 * page cache to lay out pages for the stored index with a fresh page config, reporting them to the
 * given listener. Load errors cause no action.
 */
package app.reader.callback;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import model.BookInfo;
import app.reader2.ErrorCallback;
import reader.render.ChapterPageCache;
import reader.render.PageBuildCallback;

public class PageRepaintCallback implements ErrorCallback {
    public final LiteReaderView view;
    public final int pageIndex;
    public final PageBuildCallback listener;

    public PageRepaintCallback(LiteReaderView liteReaderView, int pageIndex, PageBuildCallback pageBuildCallback) {
        this.view = liteReaderView;
        this.pageIndex = pageIndex;
        this.listener = pageBuildCallback;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to BookInfo, so a result of any other type throws ClassCastException
        // here.
        BookInfo bookInfo = (BookInfo) result;
        this.view.hideLoading();
        LiteReaderView.resetLoadState(this.view);
        ChapterPageCache.getInstance().requestChapterPages(TextPageView.createPageConfig(new Canvas(), this.view.getContext()), this.pageIndex, this.listener);
    }

    @Override
    public void onError(int code, String message) {
    }
}
