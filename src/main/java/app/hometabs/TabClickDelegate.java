/*
 * Chains two click handlers: each click first runs the layout's own tab click listener, fetched
 * through TabItemViewLayout.getTabClickListener, then the listener passed in.
 */
package app.hometabs;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;

public class TabClickDelegate implements View.OnClickListener {
    public final TabItemViewLayout layout;
    public final View.OnClickListener listener;

    public TabClickDelegate(TabItemViewLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Order matters: the layout's handler runs before the supplied listener sees the click.
        TabItemViewLayout.getTabClickListener(layout).onClick(v);
        this.listener.onClick(v);
    }       //onClick
}           //TabClickDelegate
