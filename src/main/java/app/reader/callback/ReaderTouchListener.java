/*
 * Touch listener that records gesture state in the reader view: the down point, the number of move
 * events and the distance moved. On release it either handles a tap or schedules an edge check. It
 * always returns false, so the event is never consumed, and any exception inside is swallowed.
 */
package app.reader.callback;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import io.NovelLog;
import support.PageConfig2;

public class ReaderTouchListener implements View.OnTouchListener {
    public final LiteReaderView view;

    public ReaderTouchListener(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            NovelLog.debug("LiteReaderView", new StringBuilder("onTouch: three things").append(event.getAction()).toString());
            LiteReaderView.setAction(view, event.getAction());
            // Action codes follow MotionEvent: 0 is down, 2 is move, 1 is up.
            if (LiteReaderView.getAction(view) == 0) {
                LiteReaderView.setDownX(view, event.getX());
                LiteReaderView.setDownY(view, event.getY());
            }
            if (LiteReaderView.getAction(view) == 2) {
                LiteReaderView.increaseMoveCount(view);
                LiteReaderView.setDeltaX(view, Math.abs(event.getX() - LiteReaderView.getDownX(view)));
                LiteReaderView.setDeltaY(view, Math.abs(event.getY() - LiteReaderView.getDownY(view)));
            }
            // A release after at most 7 move events counts as a tap. For example, down, 3 moves,
            // up gives a count of 3 and is handled here.
            if (LiteReaderView.getAction(view) == 1 && LiteReaderView.getMoveCount(view) <= 7) {
                if (LiteReaderView.getRecyclerView(view).getScrollState() == 0) {
                    if (LiteReaderView.getPageConfig(view) != null && LiteReaderView.getPageConfig(view).height != 0) {
                        if (LiteReaderView.getPageConfig(view).height != 0) {
                            LiteReaderView.handleTap(view, LiteReaderView.getPageConfig(view).height, event);
                        }
                    } else {
                        // Without a usable page height, a fresh config is set and the tap is
                        // posted to the list's queue, where the measured height is used and
                        // stored.
                        LiteReaderView.setPageConfig(view, new PageConfig2());
                        LiteReaderView.getRecyclerView(view).post(new DelayedTouchRunnable(this, event));
                    }
                }
            }
            if (LiteReaderView.getAction(view) == 1) {
                LiteReaderView.setMoveCount(view, 0);
                // A mostly vertical swipe, under 200 px across and over 200 px up or down, checks
                // the edges 50 ms later. For example, 40 across and 350 down qualifies.
                if (LiteReaderView.getDeltaX(view) < 200.0f) {
                    float bottom = LiteReaderView.getDeltaY(view);
                    if (bottom > 200.0f) {
                        LiteReaderView.getRecyclerView(view).postDelayed(new PageFlipCheckRunnable(this), 50L);
                    }
                }
            }
            LiteReaderView.setLastAction(view, LiteReaderView.getAction(view));
        } catch (Exception e) {
            // Ignore exceptions
        }
        return false;
    }
}
