package listener;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import callbacks.toggle.BooleanCallback;

/**
 * Restyles the loading view when the night mode changes.
 */
public class LoadingViewListener implements BooleanCallback {

    public final LoadingView view;

    public LoadingViewListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        // The new mode is not passed on; applyStyles restyles the whole view.
        view.applyStyles();
    }
}
