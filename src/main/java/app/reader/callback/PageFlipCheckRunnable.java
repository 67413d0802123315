/*
 * Runnable scheduled after a vertical swipe. It calls the view's edge listener with onReachTop
 * when the list sits at its top, and with onReachBottom when it sits at its bottom.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import novel.reader.lite.core.view.adapter.EdgeLoadListener;
import util.ReaderHelper;

public class PageFlipCheckRunnable implements Runnable {
    public final ReaderTouchListener touchHandler;

    public PageFlipCheckRunnable(ReaderTouchListener touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public void run() {
        if (ReaderHelper.isAtTop(LiteReaderView.getRecyclerView(touchHandler.view))) {
            EdgeLoadListener edge = touchHandler.view.edgeLoadListener;
            if (edge != null) {
                edge.onReachTop();
            }
        }
        // The two checks are independent, so a list reported at both top and bottom fires both
        // callbacks in one run; a null listener skips either call.
        if (ReaderHelper.isAtBottom(LiteReaderView.getRecyclerView(touchHandler.view))) {
            EdgeLoadListener edge = touchHandler.view.edgeLoadListener;
            if (edge != null) {
                edge.onReachBottom();
            }
        }
    }
}
