/*
 * Handles a page event after a download. It clears the model list's busy flag and shows a toast
 * for event type 4. On a qualifying event 0 it sets the location for position to joinPosition(0,
 * 0, 0). For every event it resets and repaints the widget.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.TextModelList;
import app.cache2.PageEventListener;
import jb.CidUtils;
import app.reader.render.ReaderViewAdapter;

public class DownloadEventListener implements PageEventListener {
    public final ZLAndroidWidget widget;
    public final TextModelList progressTask;
    public final ReaderViewAdapter settings;
    public final int position;

    public DownloadEventListener(ZLAndroidWidget widget, TextModelList modelList, ReaderViewAdapter adapter, int position) {
        this.widget = widget;
        this.progressTask = modelList;
        this.settings = adapter;
        this.position = position;
    }

    @Override
    public void onEvent(int eventType, Object... params) {
        this.progressTask.isBusy = false;
        if (eventType == 4) {
            CidUtils.showToast(CidUtils.getString("sdcardError"));
        }
        // Event 0 qualifies only with exactly one non-negative Integer parameter: onEvent(0, 2)
        // resets the location, while onEvent(0, -1) does not.
        if (!(eventType != 0 || params == null || params.length != 1 || ((Integer) params[0]).intValue() < 0)) {
            this.settings.setLocation(this.position, TextModelList.joinPosition(0, 0, 0));
        }
        this.widget.reset();
        this.widget.repaint();
    }
}
