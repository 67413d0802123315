/*
 * Click listener holding the TabViewFactory that setupTabs attaches to every TabItemViewLayout
 * tab; its onClick takes no action.
 */
package app.hometabs;

import android.view.View;

public class ExtraTabClickListener implements View.OnClickListener {

    public final TabViewFactory owner;

    public ExtraTabClickListener(TabViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
