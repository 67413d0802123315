/*
 * Handles the reload button on a page holder in one of two ways, chosen by the button's label. For
 * the fixed next-chapter label, it runs the reader core's next_paragraph action and notifies the
 * launcher. Otherwise it shows loading, hides and restyles the error layout, reports the click and
 * requests a download of the chapter. It then schedules a delayed refresh and cancels the
 * adapter's countdown.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import store.LastPageStore;
import app.novel.reader.ReaderUtils;
import dc.ReaderContext;
import app.reader.render.ReaderAction;
import util.ReaderHelper;
import app.reading.progress.ReaderManager;
import reader.controller.ReaderController;
import reader.page.PageItem;

public class ReloadClickListener implements View.OnClickListener {
    public final ShiftPageAdapter controller;
    public final EmptyViewHolder viewHolder;
    public final ViewGroup container;
    public final ReaderController readerSettings;
    public final PageItem chapter;

    public ReloadClickListener(ShiftPageAdapter controller, EmptyViewHolder viewHolder, ViewGroup group, ReaderController readerController, PageItem chapter) {
        this.controller = controller;
        this.viewHolder = viewHolder;
        this.container = group;
        this.readerSettings = readerController;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // The match is on the exact text shown, so the label set on the button decides which path
        // runs.
        if ("前往下章".equals(this.viewHolder.reloadButton.getText().toString())) {
            ReaderContext core = ReaderUtils.getReaderCore();
            if (core != null) {
                Object[] params = new Object[0];
                // A missing core or action skips only the page move; the launcher notification
                // below still runs.
                ReaderAction action = (ReaderAction) core.actions.get("next_paragraph");
                if (action != null) {
                    action.execute(params);
                }
            }
            // Both returns end the click here, so the next-chapter path never downloads or
            // schedules a refresh.
            LastPageStore launcher = ReaderManager.getInstance(this.container.getContext()).launcher;
            if (launcher != null) {
                launcher.handleNotify("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
                return;
            }
            return;
        }
        // Loading is shown and flagged before the empty layout is hidden and its shown flag
        // cleared.
        this.viewHolder.loadingView.setVisibility(View.VISIBLE);
        ShiftPageAdapter.setLoading(this.controller, true);
        this.viewHolder.errorView.setVisibility(View.GONE);
        ShiftPageAdapter.setLoadingShown(this.controller, false);
        boolean nightMode = ReaderUtils.isDefaultDark();
        int iconRes = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) this.viewHolder.errorView.findViewById(R.id.empty_icon)).setImageResource(iconRes);
        int textColorRes = nightMode ? R.color.ff999999 : R.color.ff666666;
        ((TextView) this.viewHolder.errorView.findViewById(R.id.empty_btn_reload)).setTextColor(this.container.getResources().getColor(textColorRes));
        int buttonBgRes = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        this.viewHolder.errorView.findViewById(R.id.empty_btn_reload).setBackgroundResource(buttonBgRes);
        ReaderHelper.reportNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
        // chapter must be non-null; its chapterIndex selects what downloadChapter requests.
        this.readerSettings.downloadChapter(this.chapter.chapterIndex);
        // Posted on the clicked view, the runnable calls the adapter's refreshOnUi 5000 ms later,
        // whether or not the download has finished.
        view.postDelayed(new ReloadDelayRunnable(this), 5000L);
        // The countdown is cancelled after posting, which leaves the delayed refresh in place.
        ShiftPageAdapter.cancelCountdown(this.controller);
        ReaderUtils.reportPageInterval("click");
    }
}
