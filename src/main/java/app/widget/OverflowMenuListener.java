package app.widget;

import com.baidu.searchbox.ui.CommonOverflowMenuView;

import app.event.EventParams;

/**
 * Calls the static CommonOverflowMenuView.applyTheme with the held view on each event, whatever the
 * boolean.
 */
public class OverflowMenuListener implements EventParams {
    public final CommonOverflowMenuView commonOverflowMenuView;

    public OverflowMenuListener(CommonOverflowMenuView view) {
        this.commonOverflowMenuView = view;
    }

    @Override
    public void onEvent(boolean b) {
        CommonOverflowMenuView.applyTheme(commonOverflowMenuView);
    }
}
