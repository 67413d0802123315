package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Calls clear on the result of pagesOf; when pagesOf returns null, the run does nothing.
 */
public class WidgetCleanupRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetCleanupRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.pagesOf(this.widget) != null) {
            ZLAndroidWidget.pagesOf(this.widget).clear();
        }
    }
}
