/*
 * Places the shared thanks view in the reader's tail layer for a given page. It creates and
 * restyles the view first, moves the layer to the page's tail top, and gives the inner container
 * the top margin computed in showThanks. If the view is already the layer's only child, the layer
 * is visible and the view still fits, only a missing bitmap is requested. Otherwise the view is
 * re-added and the layer made INVISIBLE, and LayoutVisibilityTask decides after layout whether to
 * keep it.
 */
package io;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import readerutil.DimenUtils;

import reader.page.PageItem;

import org.geometerplus.android.fbreader.FBReader;

import util.ReaderHelper;

/**
 * Attaches the thanks view to the getTailLayer() layout on the UI thread. It returns early when
 * there is no content or no layout.
 */
public class ThanksViewAttachTask implements Runnable {
    public final ThanksTailManager manager;
    public final FBReader reader;
    public final PageItem pageItem;
    /**
     * Remaining page height for the tail, checked against the layer height by hasRoomFor.
     */
    public final int pageOffset;
    public final int topMargin;
    public final boolean showThanks;

    public ThanksViewAttachTask(ThanksTailManager manager, FBReader fBReader, PageItem pageItem, int pageOffset, int topMargin, boolean showThanks) {
        this.manager = manager;
        this.reader = fBReader;
        this.pageItem = pageItem;
        this.pageOffset = pageOffset;
        this.topMargin = topMargin;
        this.showThanks = showThanks;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (TextUtils.isEmpty(manager.getThanksContent())) {
            return;
        }
        RelativeLayout layout = reader.getTailLayer();
        if (layout == null) {
            return;
        }
        if (ThanksTailManager.getTailView(manager) == null) {
            ThanksTailManager.initView(manager);
        }
        // Restyling happens on every attach, so size, colours and line height follow the current
        // settings.
        if (ThanksTailManager.getTailView(manager) != null) {
            ThanksTailManager.updateTextStyle(manager);
        }
        if (layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Only the top margin places the layer; the other three margins are set to 0.
            params.setMargins(0, DimenUtils.getTailTop(pageItem), 0, 0);
            layout.setLayoutParams(params);
        }
        if (layout.getChildCount() == 1 && layout.getChildAt(0) == ThanksTailManager.getTailView(manager) && layout.getVisibility() == View.VISIBLE && ThanksTailManager.exceedsHeight(manager, pageOffset, layout.getHeight())) {
            // already attached and fitting: only the bitmap may still be missing
            if (ThanksTailManager.getBitmap(manager) == null) {
                manager.scheduleRender(0);
            }
            return;
        }
        if (ThanksTailManager.getTailView(manager) == null) {
            return;
        }
        // A view can have only one parent, so it is detached from any old parent before addView.
        if (ThanksTailManager.getTailView(manager).getParent() != null) {
            ((ViewGroup) ThanksTailManager.getTailView(manager).getParent()).removeView(ThanksTailManager.getTailView(manager));
        }
        layout.removeAllViews();
        layout.addView(ThanksTailManager.getTailView(manager));
        if (ThanksTailManager.getContainer(manager) != null && ThanksTailManager.getContainer(manager).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ThanksTailManager.getContainer(manager).getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            ThanksTailManager.getContainer(manager).setLayoutParams(layoutParams);
        }
        // INVISIBLE still takes part in layout, so the posted LayoutVisibilityTask can read a real
        // height before it shows or hides the layer.
        layout.setVisibility(View.INVISIBLE);
        layout.post(new LayoutVisibilityTask(this, layout));
        // The statistic is reported only when showThanks is set, and only on this re-attach path.
        if (showThanks) {
            ReaderHelper.reportNovelStat("novel", "show", "thankful", "lastpage", "");
        }
    }
}
