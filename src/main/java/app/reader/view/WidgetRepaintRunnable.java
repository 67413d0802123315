/*
 * Marks the widget's text load as ended, repaints its pages and calls H1 on the FBReader held by
 * the Android library. Each step is skipped on its own when its object is null.
 */
package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.android.assets.AndroidLibrary;

public class WidgetRepaintRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetRepaintRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.textLoadOf(this.widget) != null) {
            ZLAndroidWidget.textLoadOf(this.widget).ended = true;
        }
        if (ZLAndroidWidget.pagesOf(this.widget) != null) {
            ZLAndroidWidget.pagesOf(this.widget).repaint();
        }
        // The cast requires ZLibrary.Instance() to be an AndroidLibrary; a null instance passes
        // the cast and is skipped below.
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null) {
            FBReader reader = library.getFbReader();
            if (reader != null) {
                reader.H1();
            }
        }
    }
}
