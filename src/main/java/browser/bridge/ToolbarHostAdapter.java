package browser.bridge;

import android.widget.LinearLayout;

import novel.browser.host.PanelHost;

/**
 * Maps PanelHost queries onto ToolbarHost: showing is night mode, selectable is full screen,
 * dismissable is loaded, and the title is the URL.
 */
public class ToolbarHostAdapter implements PanelHost {
    public final ToolbarHost host;

    public ToolbarHostAdapter(TelreVo bridge, ToolbarHost host) {
        this.host = host;
    }

    @Override
    public boolean isShowing() {
        return host.isNightMode();
    }

    @Override
    public boolean isSelectable() {
        return host.isFullScreen();
    }

    @Override
    public boolean isDismissable() {
        return host.isLoaded();
    }

    @Override
    public LinearLayout getContainer() {
        return host.getToolbar();
    }

    @Override
    public String getPanelTitle() {
        return host.getUrl();
    }
}
