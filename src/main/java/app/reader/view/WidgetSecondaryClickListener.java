package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.FailedPageButtons;

/**
 * Forwards a click to dismissFailedPage on the widget that encloses the given FailedPageButtons.
 */
public class WidgetSecondaryClickListener implements View.OnClickListener {
    public final FailedPageButtons buttons;

    public WidgetSecondaryClickListener(FailedPageButtons outer) {
        this.buttons = outer;
    }

    @Override
    public void onClick(View v) {
        this.buttons.widget.dismissFailedPage();
    }
}
