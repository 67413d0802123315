/*
 * Result callback for a retried chapter load on the owner's reader view. Both outcomes are logged,
 * with the success log showing the page list size or a null marker. A success also appends the
 * pages to the view's adapter.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import io.NovelLog;
import reader.render.PageBuildCallback;

public class RetryChapterCallback implements PageBuildCallback {
    public final ErrorRetryHandler owner;

    public RetryChapterCallback(ErrorRetryHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorMsg) {
        NovelLog.debug("LiteReaderView", "retry load chapter data onError:" + errorMsg);
    }

    @Override
    public void onSuccess(List chapterList) {
        NovelLog.debug("LiteReaderView", new StringBuilder().append("retry load chapter data onSucces:").append(chapterList == null ? "null pagelist" : new StringBuilder().append("pagelist size:").append(chapterList.size()).toString()).toString());
        // Appending needs an adapter and a non-null, non-empty list; in any other case the method
        // ends after the log.
        if (LiteReaderView.getAdapter(owner.view) != null && chapterList != null && chapterList.size() != 0) {
            LiteReaderView.getAdapter(owner.view).appendPages(chapterList);
        }
    }
}
