/*
 * Creates one tab's indicator view: a new BaseTabItemView bound to the spec, with LinearLayout
 * params of zero width, match-parent height and weight 1, so tabs share the row width equally.
 */
package app.hometabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/**
 *  Factory used generate Home-like Tab View
 */
public class TabViewFactory {

    /**
     * Assigned by setupTabs before any createTabView call.
     */
    public TabHost tabHost;

    public TabViewFactory() {

    }

    public View createTabView(Context context, TabItemSpec spec) {
        BaseTabItemView tabView = new BaseTabItemView(context);
        tabView.bindSpec(spec);

        // The -1 height is MATCH_PARENT; for example, 4 tabs in a 1080 px row get 270 px each.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0F);
        tabView.setLayoutParams(lp);
        return tabView;
    }
}
