// Stands in for the engine page view's inner panel of buttons (outside code): it knows the page
// view it belongs to, under the name the compiled engine gives it.
package org.geometerplus.zlibrary.ui.android.view;

public class ZLAndroidWidget$o {
    public final ZLAndroidWidget this$0;

    public ZLAndroidWidget$o(ZLAndroidWidget widget) {
        this.this$0 = widget;
    }
}
