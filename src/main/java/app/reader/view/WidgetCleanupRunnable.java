package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Calls d on the result of f0; when f0 returns null, the run does nothing.
 */
public class WidgetCleanupRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetCleanupRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.f0(this.widget) != null) {
            ZLAndroidWidget.f0(this.widget).d();
        }
    }
}
