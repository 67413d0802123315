/*
 * Runs as a delayed check after a bookmark jump. It acts only when InlineAd is in none of its
 * shown, shifted or hidden modes. Then, if the current page is loaded and ads are not suppressed,
 * it reports the page to BraveLia and schedules ReaderResetRunnable for 500 ms later.
 */
package app.reader.chapter;

import ads.BraveLia;

import ads.InlineAd;

import app.novel.reader.ReaderHelper;

import readerutil.DimenUtils;

import app.task.TaskDispatcher;

import reader.page.PageItem;

public class AutoPlayCheckRunnable implements Runnable {

    @Override
    public void run() {
        if (!InlineAd.getInstance().isModeShown() && ! InlineAd.getInstance().isModeShifted() && ! InlineAd.getInstance().isModeHidden()) {
            PageItem pageItem = DimenUtils.getCurrentPageItem();
            // A page counts as loaded only with both cursors set and a true chapter state for its
            // end cursor.
            boolean isLoaded = pageItem != null && !pageItem.startCursor.isBlank() && !pageItem.endCursor.isBlank()
                    && ReaderHelper.getActiveBookView().getChapterState(pageItem.endCursor);
            if (isLoaded && !DimenUtils.isAdSuppressed()) {
                // The current page item is fetched again here instead of reusing pageItem from the
                // loaded check.
                BraveLia.getInstance().onChapterShown(DimenUtils.getCurrentPageItem());

                // ReaderResetRunnable then calls BraveLia dispatchState with 0 once the extra 500
                // ms pass.
                TaskDispatcher.postDelayed(new ReaderResetRunnable(this), 500L);
            }
        }
    }

    public AutoPlayCheckRunnable(ChapterItemClickListener listener) {}
}
