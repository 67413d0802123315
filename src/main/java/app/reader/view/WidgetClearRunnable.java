package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.reader.FailedPageView;

/**
 * Hides the retry, other and sub-region buttons, then the root layout. Does
 * nothing when failedPageOf returns null.
 */
public class WidgetClearRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetClearRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.failedPageOf(this.widget) != null) {
            FailedPageView failedPage = ZLAndroidWidget.failedPageOf(this.widget);
            failedPage.hideRetryButton();
            failedPage.hideButtons();
            failedPage.hideSubRegionButton();
            failedPage.rootLayout.setVisibility(View.GONE);
        }
    }
}
