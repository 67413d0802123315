// Stands in for the engine page view's inner panel of buttons (outside code): the failed page's
// buttons; it knows the page view it belongs to.
package org.geometerplus.zlibrary.ui.android.view;

public class FailedPageButtons {
    public final ZLAndroidWidget widget;

    public FailedPageButtons(ZLAndroidWidget widget) {
        this.widget = widget;
    }
}
