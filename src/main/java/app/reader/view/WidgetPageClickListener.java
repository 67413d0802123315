package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$o;

/**
 * Passes the widget that encloses the given ZLAndroidWidget$o to static o0.
 */
public class WidgetPageClickListener implements View.OnClickListener {
    public final ZLAndroidWidget$o widgetOuter;

    public WidgetPageClickListener(ZLAndroidWidget$o outer) {
        this.widgetOuter = outer;
    }

    @Override
    public void onClick(View view) {
        ZLAndroidWidget.o0(this.widgetOuter.this$0);
    }
}
