/*
 * Handles a long press on a menu item in the detail activity. Only events of type 9 act: they
 * close the catalog panel and share the content taken from a newly created TelreVoHelper bridge.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import telrevo.TelreVoHelper;
import content.ContentSource;
import menu.MenuItemWrapper;
import search.toolbar.comment.ClickEvent;

public class DetailClickHandler {
    public final DiscoveryNovelDetailActivity activity;

    public DetailClickHandler(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onLongPress(View view, MenuItemWrapper menuItemWrapper) {
        ClickEvent event = menuItemWrapper.event;
        // A null event counts as type 0, so it does nothing.
        if (9 == (event != null ? event.type : 0)) {
            this.activity.closeCatalogPanel();
            ContentSource bridge = TelreVoHelper.createBridge().contentSource;
            // shareText receives null when the bridge has no content source.
            this.activity.shareText(bridge != null ? bridge.getContent() : null);
        }
        // Returns false whether or not the share ran.
        return false;
    }
}
