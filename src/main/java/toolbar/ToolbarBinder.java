package toolbar;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.ui.BdActionBar;

import actionbar.ToolbarHelper;

/**
 * Builds a page's title bar and wires it: the back zone's listener, and a layout listener that
 * keeps the bar's visibility in step with the page.
 */
public final class ToolbarBinder {
    private ToolbarBinder() {
    }

    /**
     * Creates the bar first, then sets onShow as the layout listener and runs it once, so
     * visibility matches the page before any layout pass.
     */
    public static void prepare(ToolbarHelper helper) {
        helper.actionBar = new BdActionBar(helper.presenter.host.getActivity());
        helper.layoutListener = helper::onShow;
        helper.onShow();
    }

    /**
     * Call after prepare, which creates the bar this listener is set on.
     */
    public static void attach(ToolbarHelper helper, ToolbarListener listener) {
        helper.actionBar.setLeftZoneOnClickListener(listener);
    }

    public static BdActionBar getRootView(ToolbarHelper helper) {
        return helper.actionBar;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ToolbarHelper helper) {
        return helper.layoutListener;
    }
}
