package browser.bridge;

import android.widget.LinearLayout;

/**
 * Toolbar state that ToolbarHostAdapter maps onto panel methods with different names.
 */
public interface ToolbarHost {
    boolean isLoaded();
    LinearLayout getToolbar();
    boolean isFullScreen();
    boolean isNightMode();
    String getUrl();
}
