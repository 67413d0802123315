/*
 * List view for vertical continuous reading. The parent class scrolls the list. On release, this
 * class uses the vertical drag distance to turn to the previous or next page, or treats the touch
 * as a tap handled with the measured page height. The drag start point and page settings are kept
 * in the shared page controller.
 */
package reader.engine.text.ui.android.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import support.PageConfig2;

import app.reader2.ActivityHolder;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.view.MeasureHeightRunnable;
import app.reader.view.ShiftPageViewController;

import reader.controller.ReaderController;

public class PageListView extends ShiftPageListView {
    public final int layoutId;
    public final ShiftPageViewController pageView;

    public final boolean reversed;
    public final int pageIndex;
    
    public PageListView(ShiftPageViewController view, Context context, int layoutId, boolean reversed, int pageIndex) {
        super(context);
        this.pageView = view;
        this.layoutId = layoutId;
        this.reversed = reversed;
        this.pageIndex = pageIndex;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	ReaderController controller = (ReaderController) ActivityHolder.instance;
        // && binds before ||, so touches are refused while voice runs or whenever the controller
        // has no list view.
        if (controller != null && controller.isVoiceStarted() ||  ShiftPageViewController.getListView(this.pageView) == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ShiftPageViewController.setDragY(this.pageView, ev.getY());
                // Scroll state 0 means no direction yet. Release sets 1 for a downward drag and 2
                // for an upward one.
                ShiftPageViewController.getListView(this.pageView).setScrollState(0);
                break;
            case MotionEvent.ACTION_UP:
                if (ShiftPageViewController.isMenuVisible(this.pageView)) {
                    ShiftPageViewController.hideMenu(this.pageView);
                }

                // A fling slows with twenty times the default friction when the last visible row
                // is an ad, and with four times otherwise.
                if (this.pageView.isAdItemType(ShiftPageViewController.getAdapter(this.pageView).getItemViewType(ShiftPageViewController.getListView(this.pageView).getLastVisiblePosition()))) {
                    ShiftPageViewController.getListView(this.pageView).setFriction(ViewConfiguration.getScrollFriction() * 20.0f);
                } else {
                    ShiftPageViewController.getListView(this.pageView).setFriction(ViewConfiguration.getScrollFriction() * 4.0f);
                }

                float currentY = ev.getY();
                // More than 20 pixels of finger travel counts as a swipe. Smaller moves fall
                // through to the tap branch below.
                if (currentY - ShiftPageViewController.getDragY(this.pageView) > 20.0f) {
                    ShiftPageViewController.getListView(this.pageView).setScrollState(1);
                    // A downward swipe turns back only when the list is at its first row and a
                    // previous page exists.
                    if (ShiftPageViewController.getListView(this.pageView).getFirstVisiblePosition() == 0 
                    		&& this.pageView.getCurrentPageIndex() > 0) {
                        this.pageView.turnPage(false);
                    }
                } else if (ShiftPageViewController.getDragY(this.pageView) - currentY > 20.0f) {
                    ShiftPageViewController.getListView(this.pageView).setScrollState(2);
                    // An upward swipe turns forward once the last row is visible, then checks for
                    // the end of the book.
                    if (this.pageView.isLastItemVisible(ShiftPageViewController.getListView(this.pageView))) {
                        this.pageView.turnPage(true);
                        this.pageView.checkEndOfBook();
                    }
                } else {
                	if (ShiftPageViewController.getPageSettings(this.pageView) == null) {
                        ShiftPageViewController.setPageSettings(this.pageView, new PageConfig2());
                    }
                	// A zero height means layout has not been measured yet, so the tap is handled
                	// later on the list's message queue.
                	if (ShiftPageViewController.getPageSettings(this.pageView).height == 0) {
                		ShiftPageViewController.getListView(this.pageView).post(new MeasureHeightRunnable(this, currentY));
                    } else {
                    	if (ShiftPageViewController.getPageSettings(this.pageView).height != 0) {
                    		int min = ShiftPageViewController.getPageSettings(this.pageView).height;
                    		ShiftPageViewController.onDragEnd(this.pageView, currentY, min);
                        }
                    }
                }
                break;
        }
        // Every event still reaches the parent list, so normal scrolling and flinging continue.
        return super.onTouchEvent(ev);
    }
}
