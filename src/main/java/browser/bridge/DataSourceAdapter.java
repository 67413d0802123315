package browser.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import novel.browser.host.ItemActionHost;
import menu.MenuItemWrapper;
import search.toolbar.comment.ClickEvent;

public class DataSourceAdapter implements ItemActionHost {
    public final DataSource dataSource;

    public DataSourceAdapter(TelreVo bridge, DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns null rather than an empty list when the source has no items. Otherwise it returns
     * one click event per item, in the same order.
     */
    @Override
    public List getItems() {
        List<MenuItemWrapper> items = dataSource.getItems();
        if (items != null && !items.isEmpty()) {
            List<ClickEvent> events = new ArrayList<>();
            for (MenuItemWrapper item : items) {
                events.add(item.event);
            }
            return events;
        }
        return null;
    }

    @Override
    public boolean handleClick(View view, ClickEvent info) {
        if (info == null) {
            return dataSource.onLongPress(view, null);
        }
        return dataSource.onLongPress(view, new MenuItemWrapper(info));
    }

    @Override
    public boolean isEnabled() {
        return dataSource.isEnabled();
    }

    @Override
    public boolean isLoading() {
        return dataSource.isLoading();
    }

    @Override
    public HashMap buildParams(ClickEvent info) {
        return dataSource.buildParams(info == null ? null : new MenuItemWrapper(info));
    }

    @Override
    public String getTitle() {
        return dataSource.getPageTitle();
    }

    @Override
    public void refresh() {
        dataSource.reload();
    }

    @Override
    public boolean isVisible() {
        return dataSource.canGoBack();
    }

}
