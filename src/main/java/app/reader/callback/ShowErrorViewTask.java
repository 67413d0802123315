/*
 * Shows the reader view's full-page error screen for a chapter unless the adapter has already
 * created a view holder. The error view is made on first use with the view's night mode and added
 * to the view, then made visible, updated with the chapter index and given a retry listener.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.ui.error.ErrorPageView;

public class ShowErrorViewTask implements Runnable {
    public final LiteReaderView view;
    public final int chapterIndex;

    public ShowErrorViewTask(LiteReaderView liteReaderView, int chapterIndex) {
        this.view = liteReaderView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        // Once the adapter has created any holder, this task does nothing.
        if (LiteReaderView.getAdapter(this.view) != null && LiteReaderView.getAdapter(this.view).hasCreatedHolder) {
            return;
        }
        if (LiteReaderView.getErrorView(this.view) == null) {
            boolean nightMode = LiteReaderView.isNightMode(this.view);
            LiteReaderView.setErrorView(this.view, new ErrorPageView(this.view.getContext(), nightMode));
            this.view.addView(LiteReaderView.getErrorView(this.view));
        }
        LiteReaderView.getErrorView(this.view).setVisibility(View.VISIBLE);
        LiteReaderView.getErrorView(this.view).updateState(this.chapterIndex);
        LiteReaderView.getErrorView(this.view).setOnErrorRetryListener(new ErrorPageView.RetryListener() {
            @Override
            public void onChapterRetry() {
            }

            @Override
            public void onContentRetry() {
            }

            @Override
            public void onPageRetry() {
                // Page retry asks the host activity to reload the whole book and is skipped when
                // there is no host activity.
                if (LiteReaderView.getHostActivity(view) != null) {
                    LiteReaderView.getHostActivity(view).reloadBook();
                }
            }

            @Override
            public void onNetworkRetry() {
                // Network and book retries both retry the current chapter, while chapter and
                // content retries do nothing.
                LiteReaderView.retryCurrentChapter(view);
            }

            @Override
            public void onBookRetry() {
                LiteReaderView.retryCurrentChapter(view);
            }
        });
    }
}
