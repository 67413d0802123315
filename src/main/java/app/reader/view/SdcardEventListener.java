/*
 * Resets and repaints the widget for an event carrying exactly one Integer equal to the adapter's
 * current page index. Event type 4 also shows the sdcardError text as a toast.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.PageEventListener;
import jb.CidUtils;
import app.reader.render.ReaderViewAdapter;

public class SdcardEventListener implements PageEventListener {
    public final ZLAndroidWidget widget;
    public final ReaderViewAdapter settings;

    public SdcardEventListener(ZLAndroidWidget widget, ReaderViewAdapter adapter) {
        this.widget = widget;
        this.settings = adapter;
    }

    @Override
    public void onEvent(int eventType, Object... params) {
        // A null adapter, other parameter shapes or other indexes make the whole event a no-op,
        // toast included.
        if (this.settings != null && params != null && params.length == 1 && ((Integer) params[0]).intValue() == this.settings.pageState.index) {
            if (eventType == 4) {
                CidUtils.showToast(CidUtils.getString("sdcardError"));
            }
            this.widget.reset();
            this.widget.repaint();
        }
    }
}
