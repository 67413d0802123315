/*
 * Scrolls the reader to an adapter position and then redraws the page for the current mode. It
 * first checks that the RecyclerView and adapter exist and that the position is in range.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import io.NovelLog;
import app.novel.reader.ReaderHelper;
import text.StringUtils;

public class PositionToPageRunnable implements Runnable {

    public final LiteReaderView view;

    public final int position;

    public PositionToPageRunnable(LiteReaderView liteReaderView, int position) {
        this.view = liteReaderView;
        this.position = position;
    }

    @Override
    public void run() {
        if (LiteReaderView.getRecyclerView(view) == null || LiteReaderView.getAdapter(view) == null) {
            return;
        }
        int position = this.position;
        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        // For a type 4 book a negative position is clamped to 0, so -1 opens the first page; other
        // books return on negative input.
        if (activity != null && activity.getCurrentBookInfo().type == 4 && this.position < 0) {
            position = 0;
        }
        // An empty adapter rejects even position 0, because 0 >= 0 items.
        if (position < 0 || position >= LiteReaderView.getAdapter(view).getItemCount()) {
            NovelLog.debug("LiteReaderView", StringUtils.builderOfJoined("positionToPage return:", position, "-").append(LiteReaderView.getAdapter(view).getItemCount()).toString());
            return;
        }
        if (LiteReaderView.getScrollListener(view) != null) {
            // The flag is set before scrolling so the listener already sees it during the scroll
            // events.
            LiteReaderView.getScrollListener(view).programmaticScroll = true;
        }
        // Scrolls back by the view's stored offset before jumping to the position, then redraws
        // with the flip or scroll refresh.
        LiteReaderView.getRecyclerView(view).scrollByOffset(0, -LiteReaderView.getScrollOffset(view));
        LiteReaderView.scrollToPosition(view, position);
        if (LiteReaderView.isFlipMode(view)) {
            LiteReaderView.refreshFlipPage(view);
        } else {
            LiteReaderView.refreshScrollPage(view);
        }
    }
}
