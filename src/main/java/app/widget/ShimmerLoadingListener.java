package app.widget;

import com.baidu.searchbox.ui.BdShimmerView;

import app.event.EventParams;

/**
 * Calls applyTheme on the shimmer view for every event, whatever the boolean value.
 */
public class ShimmerLoadingListener implements EventParams {
    public final BdShimmerView shimmerView;

    public ShimmerLoadingListener(BdShimmerView shimmerView) {
        this.shimmerView = shimmerView;
    }

    @Override
    public void onEvent(boolean b) {
        shimmerView.applyTheme();
    }
}
