/*
 * Contract for a host of an item list: visible, enabled and loading state, a title and refresh,
 * plus click handling and a parameter map built from a ClickEvent.
 */
package novel.browser.host;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import search.toolbar.comment.ClickEvent;

public interface ItemActionHost {
    boolean isVisible();

    boolean isEnabled();

    boolean isLoading();

    List getItems();

    void refresh();

    String getTitle();

    boolean handleClick(View clicked, ClickEvent event);

    HashMap buildParams(ClickEvent event);
}
