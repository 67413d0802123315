package app.widget;

import com.baidu.searchbox.ui.CommonEmptyView;

import app.event.EventParams;

/**
 * Calls applyTheme on the empty view for every event. The boolean argument is not read.
 */
public class EmptyViewListener implements EventParams {
    public final CommonEmptyView commonEmptyView;

    public EmptyViewListener(CommonEmptyView commonEmptyView) {
        this.commonEmptyView = commonEmptyView;
    }

    @Override
    public void onEvent(boolean b) {
        commonEmptyView.applyTheme();
    }
}
