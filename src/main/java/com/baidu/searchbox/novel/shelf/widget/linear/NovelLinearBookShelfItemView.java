/*
 * Extends the base row with a horizontal progress bar, 160 px wide and hidden at first, at the
 * row's end. Binding an item goes through startRefresh, which stores the update time, redraws, and
 * posts a BookShelfItemRunnable one minute later. scheduleRefresh keeps at most one such post
 * pending per row. updateView replaces the base description with the relative update time, the
 * state text and the update info, each later part after a space.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ProgressBar;

import app.novel.ui2.BookShelfItemInfo;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import novel.shelfgroup.ShelfItemBase;
import shelf.item.BookShelfItemRunnable;

/**
 * A book row of the list mode: title, how long ago it was updated (refreshed each minute) and
 * the download state and progress.
 */
public class NovelLinearBookShelfItemView extends NovelBaseShelfItemView {
    private final ProgressBar progressBar;
    private long updateTime;
    private String stateText;
    private String updateInfo;
    private BookShelfItemRunnable refresh;

    public NovelLinearBookShelfItemView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(160, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(ShelfItemBase data) {
        super.setData(data);
        // A null item counts as time 0: the time part is dropped, and a pending refresh is
        // cancelled with none posted.
        startRefresh(this, data == null ? 0 : data.updateTime);
    }

    @Override
    public void updateView() {
        super.updateView();
        // This overwrites the description the base class just set. For example, a set time with
        // state S gives the relative time followed by " S", while time 0 with state S gives " S",
        // leading space included.
        StringBuilder desc = new StringBuilder();
        if (updateTime > 0) {
            desc.append(DateUtils.getRelativeTimeSpanString(updateTime));
        }
        if (!TextUtils.isEmpty(stateText)) {
            desc.append(' ').append(stateText);
        }
        if (!TextUtils.isEmpty(updateInfo)) {
            desc.append(' ').append(updateInfo);
        }
        descView.setText(desc);
    }

    public long getGid() {
        // Returns -1 when no item is bound or the item is not a book.
        return data instanceof BookShelfItemInfo ? ((BookShelfItemInfo) data).gid : -1L;
    }

    /** Download state 1-3 show the progress bar. */
    public void updateState(int status, int downloadState) {
        // States 1, 2 and 3 show the bar; 0, 4 or any other value hides it.
        progressBar.setVisibility(downloadState >= 1 && downloadState <= 3 ? VISIBLE : GONE);
    }

    public void setItemState(String stateText) {
        this.stateText = stateText;
        updateView();
    }

    public void setItemUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        updateView();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public static long getUpdateTime(NovelLinearBookShelfItemView view) {
        return view.updateTime;
    }

    /** Shows the time since updateTime and redraws it every minute while it stays bound. */
    public static void startRefresh(NovelLinearBookShelfItemView view, long updateTime) {
        view.updateTime = updateTime;
        view.updateView();
        scheduleRefresh(view, DateUtils.MINUTE_IN_MILLIS, updateTime);
    }

    public static void scheduleRefresh(NovelLinearBookShelfItemView view, long delay, long updateTime) {
        // Cancelling first keeps rebinding from stacking refreshes.
        if (view.refresh != null) {
            view.removeCallbacks(view.refresh);
        }
        // A time of 0 or less posts nothing, so such rows never redraw on their own.
        if (updateTime > 0) {
            view.refresh = new BookShelfItemRunnable(view, updateTime);
            view.postDelayed(view.refresh, delay);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // After the base clears the item and texts, this clears the values set by setItemState and
        // setItemUpdateInfo and hides the bar.
        stateText = null;
        updateInfo = null;
        progressBar.setVisibility(GONE);
    }
}
