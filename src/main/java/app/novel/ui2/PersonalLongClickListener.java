/*
 * Consumes every long click by returning true, so the view's default long-click handling does not
 * run.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalLongClickListener implements View.OnLongClickListener {
    public PersonalLongClickListener(DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        return true;
    }
}
