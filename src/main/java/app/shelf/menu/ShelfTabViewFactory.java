/*
 * Creates one FennoVexTabItemView per tab spec for HomeTabController.
 */
package app.shelf.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexTabItemView;

import app.hometabs.TabItemSpec;
import app.hometabs.TabViewFactory;

public class ShelfTabViewFactory extends TabViewFactory {

    public ShelfTabViewFactory(final HomeTabController owner) {
    }

    @Override
    public View createTabView(final Context context, final TabItemSpec config) {
        FennoVexTabItemView tabView = new FennoVexTabItemView(context);
        tabView.bind(config);
        // Width 0 with weight 1 and height MATCH_PARENT (-1), so tabs share the bar's width
        // equally.
        tabView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return tabView;
    }
}
