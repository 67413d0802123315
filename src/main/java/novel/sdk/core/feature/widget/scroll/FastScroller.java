/*
 * Draws a fast-scroll thumb and a thin track over a RecyclerView and lets the thumb be dragged.
 * The constructor registers the object as decoration and touch listener and adds a scroll
 * listener, so all moves between hidden, visible and dragging go through setState. Drawing and
 * hit-testing both place the thumb with thumbTop, which maps the scroll offset onto the height the
 * thumb can travel.
 */
package novel.sdk.core.feature.widget.scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thumb along the right edge of a long list, shown while the list scrolls; dragging it scrolls
 * the list to the same proportion. state: 0 hidden, 1 shown, 2 dragged.
 */
public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;
    public static final int STATE_DRAGGING = 2;
    /**
     * How long a visible thumb stays after the last scroll or drag release before the hide
     * runnable hides it.
     */
    private static final long HIDE_DELAY = 1500L;

    public final RecyclerView recyclerView;
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    public final int thumbWidth;
    public final int thumbHeight;
    public int rightMargin;
    public int state = STATE_HIDDEN;
    private float lastY;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setState(STATE_HIDDEN);
        }
    };

    public FastScroller(RecyclerView recyclerView, Drawable thumb, Drawable track, int thumbWidth, int thumbHeight) {
        this.recyclerView = recyclerView;
        this.thumbDrawable = thumb;
        this.trackDrawable = track;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only vertical movement shows the thumb; it is skipped during a drag so dragging
                // isn't replaced by visible, and lists no taller than the view never show it.
                if (dy != 0 && state != STATE_DRAGGING && scrollable()) {
                    setState(STATE_VISIBLE);
                }
            }
        });
    }

    private boolean scrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    public void setState(int newState) {
        state = newState;
        // Removing first makes each call restart the delay, so repeated scrolls keep the thumb up,
        // and dragging or hiding cancels a pending hide.
        recyclerView.removeCallbacks(hide);
        if (newState == STATE_VISIBLE) {
            recyclerView.postDelayed(hide, HIDE_DELAY);
        }
        recyclerView.invalidate();
    }

    private int thumbTop() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        int travel = recyclerView.getHeight() - thumbHeight;
        // The long cast keeps offset times travel from overflowing int. Example: range 3000 minus
        // extent 1000 gives 2000, height 1000 minus thumb 100 gives travel 900, and offset 500
        // puts the top at 500*900/2000 = 225.
        return range <= 0 ? 0 : (int) ((long) recyclerView.computeVerticalScrollOffset() * travel / range);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        if (state == STATE_HIDDEN || !scrollable()) {
            return;
        }
        int right = parent.getWidth() - rightMargin;
        int left = right - thumbWidth;
        if (trackDrawable != null) {
            int center = left + thumbWidth / 2;
            trackDrawable.setBounds(center - 1, 0, center + 1, parent.getHeight());
            trackDrawable.draw(canvas);
        }
        if (thumbDrawable != null) {
            int top = thumbTop();
            thumbDrawable.setBounds(left, top, right, top + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }

    private boolean onThumb(MotionEvent e) {
        int right = recyclerView.getWidth() - rightMargin;
        int top = thumbTop();
        return e.getX() >= right - thumbWidth && e.getX() <= right && e.getY() >= top && e.getY() <= top + thumbHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A down on the thumb is taken only while it is shown; once dragging, every later event is
        // intercepted so the list doesn't scroll by itself.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && state == STATE_VISIBLE && onThumb(e)) {
            lastY = e.getY();
            setState(STATE_DRAGGING);
            return true;
        }
        return state == STATE_DRAGGING;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (state != STATE_DRAGGING) {
            return;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int travel = rv.getHeight() - thumbHeight;
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            if (travel > 0) {
                // The inverse of thumbTop: with range 2000 and travel 900, a 90 px finger move
                // scrolls 90*2000/900 = 200 px.
                rv.scrollBy(0, (int) ((e.getY() - lastY) * range / travel));
            }
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel returns to visible, which starts the hide delay again.
            setState(STATE_VISIBLE);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
