/*
 * Asks the reader's page widget to redraw. When the reader has no widget, nothing is done.
 */
package helper;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * On the UI thread: redraws the reader's page view.
 */
public class ReaderRefreshTask implements Runnable {
    public final FBReader reader;

    public ReaderRefreshTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ZLAndroidWidget widget = reader.getWidget();
        if (widget != null) {
            widget.invalidate();
        }
    }
}
