/*
 * Handles the outcome of loading one chapter for the reader view. On success it clears the loading
 * state, ends the loadPiratedChapter timing, asks the shared page cache to lay out that chapter's
 * pages and tells the view the chapter loaded. On failure it picks an error screen from the code
 * and message, then passes the message on to the optional page-build callback.
 */
package app.reader.callback;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import model.BookInfo;
import io.NovelLog;
import app.reader2.ErrorCallback;
import reader.render.ChapterPageCache;
import reader.render.PageBuildCallback;

public class ChapterLoadCallback implements ErrorCallback {
    public final LiteReaderView view;
    public final int chapterIndex;
    public final PageBuildCallback callback;

    public ChapterLoadCallback(LiteReaderView liteReaderView, int chapterIndex, PageBuildCallback pageBuildCallback) {
        this.view = liteReaderView;
        this.chapterIndex = chapterIndex;
        this.callback = pageBuildCallback;
    }

    @Override
    public void onResult(Object result) {
        BookInfo bookInfo = (BookInfo) result;
        NovelLog.log("LiteReaderView", "load chapter success");
        this.view.hideLoading();
        LiteReaderView.resetLoadState(this.view);
        DurationLogger.logEnd("loadPiratedChapter");
        // The page config is built from a new blank Canvas and the view's context, and the built
        // pages go to the stored callback rather than to this object.
        ChapterPageCache.getInstance().requestChapterPages(TextPageView.createPageConfig(new Canvas(), this.view.getContext()), this.chapterIndex, this.callback);
        this.view.onChapterLoaded(this.chapterIndex);
    }

    @Override
    public void onError(int code, String message) {
        NovelLog.log("LiteReaderView", "load chapter error" + message);
        this.view.hideLoading();
        LiteReaderView.resetLoadState(this.view);
        // Error choice: code 2 with either "fe return" message shows the missing-chapter page,
        // code 2 with "bookid is invalid" shows the invalid-book page, the hijack mark message
        // shows nothing, and any other error shows the generic load error with its code.
        if (code == 2 && ("fe return chapter is null".equals(message) || "fe return error".equals(message))) {
            LiteReaderView.showChapterMissingError(this.view, this.chapterIndex);
        } else if (code == 2 && "bookid is invalid".equals(message)) {
            LiteReaderView.showInvalidBookError(this.view, this.chapterIndex);
        } else if (!"isHijackCallbackMark".equals(message)) {
            LiteReaderView.showLoadError(this.view, code, this.chapterIndex);
        }
        PageBuildCallback pageBuildCallback = this.callback;
        if (pageBuildCallback != null) {
            pageBuildCallback.onError(message);
        }
    }
}
