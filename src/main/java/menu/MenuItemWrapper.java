package menu;

import search.toolbar.comment.ClickEvent;

/**
 * A toolbar item as the page's data source sees it.
 */
public class MenuItemWrapper {
    public final ClickEvent event;

    public MenuItemWrapper(ClickEvent event) {
        this.event = event;
    }

    public MenuItemWrapper(int type) {
        // Wraps a new ClickEvent of the given type.
        this(new ClickEvent(type));
    }
}
