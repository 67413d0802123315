package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$o;

/**
 * Forwards a click to l0 on the widget that encloses the given ZLAndroidWidget$o.
 */
public class WidgetOuterClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$o widgetOuter;

    public WidgetOuterClickListener(ZLAndroidWidget$o outer) {
        this.widgetOuter = outer;
    }

    @Override
    public void onClick(View v) {
        this.widgetOuter.this$0.l0();
    }
}
