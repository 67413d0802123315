package browser.bridge;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import menu.MenuItemWrapper;

/**
 * Menu data for the browser container. DataSourceAdapter converts its wrappers to click events.
 */
public interface DataSource {
    HashMap buildParams(MenuItemWrapper info);
    boolean onLongPress(View view, MenuItemWrapper info);
    List getItems();
    boolean isEnabled();
    boolean isLoading();
    String getPageTitle();
    void reload();
    boolean canGoBack();
}
