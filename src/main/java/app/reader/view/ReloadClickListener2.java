/*
 * Handles a tap on a chapter's retry view by hiding the empty layout, showing the loading layout
 * and marking the adapter as loading. It then asks the controller to download the chapter at the
 * page's index, reports a click stat, and schedules ViewRetryRunnable five seconds later.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.view.ViewGroup;

import stats.StatHelper;
import reader.controller.ReaderController;
import reader.page.PageItem;

public class ReloadClickListener2 implements View.OnClickListener {
    public final ErrorViewHolder holder;
    public final ReaderController callback;
    public final PageItem state;
    public final ShiftPageAdapter host;
    public final ViewGroup container;

    public ReloadClickListener2(ShiftPageAdapter host, ErrorViewHolder holder, ReaderController callback, PageItem state, ViewGroup container) {
        this.host = host;
        this.holder = holder;
        this.callback = callback;
        this.state = state;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        holder.emptyLayout.setVisibility(View.GONE);
        ShiftPageAdapter.setLoadingShown(host, false);
        holder.loadingLayout.setVisibility(View.VISIBLE);
        ShiftPageAdapter.setLoading(host, true);
        // With no controller, only the view switch, the stat report and the delayed runnable
        // happen.
        if (callback != null) {
            callback.downloadChapter(state.chapterIndex);
        }

        StatHelper.reportNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
        // The delayed runnable receives this listener and runs on the clicked view's handler after
        // 5000 ms.
        v.postDelayed(new ViewRetryRunnable(this), 5000L);
    }

}
