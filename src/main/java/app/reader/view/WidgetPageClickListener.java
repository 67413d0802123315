/*
 * Click listener for a failed-page button that hands the widget to ZLAndroidWidget.turnToNextPage;
 * the clicked view is ignored.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.FailedPageButtons;

/**
 * Passes the widget that encloses the given FailedPageButtons to static turnToNextPage.
 */
public class WidgetPageClickListener implements View.OnClickListener {
    /**
     * Only the widget field of this object is read, and it is read at click time, not captured
     * when the listener is built.
     */
    public final FailedPageButtons buttons;

    public WidgetPageClickListener(FailedPageButtons outer) {
        this.buttons = outer;
    }

    @Override
    public void onClick(View view) {
        ZLAndroidWidget.turnToNextPage(this.buttons.widget);
    }
}
