/*
 * Keeps the checked state of tab item views in step with the tab host. On each change it checks
 * the view whose tag equals the new tab id and unchecks the view of the previous currentTag, then
 * stores the new id as the owner's currentTag.
 */
package app.hometabs;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

public class TabChangeListener implements TabHost.OnTabChangeListener {

    public final HomeTabsController owner;

    public TabChangeListener(HomeTabsController owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId) {
        int count = this.owner.tabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View itemView = this.owner.tabHost.getTabWidget().getChildTabViewAt(i);
            if (itemView instanceof BaseTabItemView) {
                // View tags are the spec tags set in setupTabs.
                String tabViewTag = (String) itemView.getTag();
                if (tabId.equals(tabViewTag)) {
                    ((BaseTabItemView) itemView).setChecked(true);
                }
                // A view is unchecked only when the tab really changed, so reselecting the current
                // tab leaves it checked.
                if (owner.currentTag.equals(tabViewTag) && !owner.currentTag.equals(tabId)) {
                    ((BaseTabItemView) itemView).setChecked(false);
                }
            }
        }
        // Updated after the loop because the check above needs the previous tag.
        this.owner.currentTag = tabId;
    }       //onTabChanged
}           //TabChangeListener
