/*
 * Finishes a tap whose page height was unknown. When run, it passes the list's measured height and
 * the saved event to handleTap. It then stores that height in the page config, so later taps use
 * it directly.
 */
package app.reader.callback;

import android.view.MotionEvent;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class DelayedTouchRunnable implements Runnable {
    public final ReaderTouchListener touchListener;
    public final MotionEvent event;

    public DelayedTouchRunnable(ReaderTouchListener touchListener, MotionEvent event) {
        this.touchListener = touchListener;
        this.event = event;
    }

    @Override
    public void run() {
        LiteReaderView.handleTap(touchListener.view, LiteReaderView.getRecyclerView(touchListener.view).getMeasuredHeight(), event);
        LiteReaderView.getPageConfig(touchListener.view).height = LiteReaderView.getRecyclerView(touchListener.view).getMeasuredHeight();
    }
}
