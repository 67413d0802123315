/*
 * Draws the reader's pages on a plain view during automatic scrolling and passes touches to the
 * auto-scroll logic. Drag coordinates are kept in the shared page controller.
 */
package reader.engine.text.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.reader2.ActivityHolder;

import app.reader.view.AutoScroll;
import app.reader.view.ShiftPageViewController;

import reader.controller.ReaderController;

public class PageCanvasView extends View {
    public final ShiftPageViewController pageView;

    public PageCanvasView(ShiftPageViewController view, Context context) {
        super(context);
        this.pageView = view;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating inside onDraw requests another frame, so drawing repeats every frame while
        // auto-scroll stays active.
        if (AutoScroll.active) {
            ShiftPageViewController.drawPages(this.pageView, canvas);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	ReaderController controller = (ReaderController) ActivityHolder.instance;
        // Touches are left unhandled while voice playback is running.
        if (controller != null && controller.isVoiceStarted()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                AutoScroll.onDragMove((int) ShiftPageViewController.getDragX(this.pageView), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The touch ends here with the values stored at down time and the release point.
                // It returns before the stored value below is updated.
                AutoScroll.onTap((int) ShiftPageViewController.getDragDelta(this.pageView), (int) ShiftPageViewController.getDragY(this.pageView), (int) ev.getX(), (int) ev.getY());
                return true;
            case MotionEvent.ACTION_DOWN:
                ShiftPageViewController.setDragY(this.pageView, ev.getY());
                ShiftPageViewController.setDragDelta(this.pageView, ev.getX());
                break;
            // All other actions are consumed with no effect.
            default:
                return true;
        }
        // Reached only after down and move events.
        ShiftPageViewController.setDragX(this.pageView, ev.getY());
        return true;
    }
}
