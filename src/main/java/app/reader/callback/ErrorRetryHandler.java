/*
 * Retries loading a chapter whose page is in a failed state. Only Failed_Data, UNSHELVE and
 * CHAPTER_TITLE_HAS_FILTER pages are retried; pages in any other state are ignored.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import jb.CidUtils;
import io.NovelLog;
import reader.page.PageItem;
import reader.page.PageState;
import app.novel.reader.ReaderUtils;

public class ErrorRetryHandler {
    public final LiteReaderView view;

    public ErrorRetryHandler(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    public void retryFailedChapter(PageItem liteReaderPageModel, int adapterPosition) {
        if (liteReaderPageModel.state == PageState.Failed_Data || liteReaderPageModel.state == PageState.UNSHELVE || liteReaderPageModel.state == PageState.CHAPTER_TITLE_HAS_FILTER) {
            NovelLog.log("LiteReaderView", "error page retry load data");
            // If CidUtils rejects the host activity, a network-error toast is shown and no load
            // starts.
            if (!CidUtils.isValid(LiteReaderView.getHostActivity(this.view))) {
                ReaderUtils.showWifiErrorToast(LiteReaderView.getHostActivity(this.view));
                return;
            }
            this.view.showLoading();
            // Reloads the page's chapter with a RetryChapterCallback for this handler, passing 3
            // and no extra callback; the adapter position is not used.
            LiteReaderView.loadChapter(this.view, liteReaderPageModel.chapterIndex, new RetryChapterCallback(this), 3, null);
        }
    }
}
