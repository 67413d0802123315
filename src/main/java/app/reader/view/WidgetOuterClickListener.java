package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.FailedPageButtons;

/**
 * Forwards a click to onChangeSourceClick on the widget that encloses the given FailedPageButtons.
 */
public class WidgetOuterClickListener implements View.OnClickListener {
    public final FailedPageButtons buttons;

    public WidgetOuterClickListener(FailedPageButtons outer) {
        this.buttons = outer;
    }

    @Override
    public void onClick(View v) {
        this.buttons.widget.onChangeSourceClick();
    }
}
