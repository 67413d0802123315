/*
 * On click, runs the personal page's intent handling again with the intent the activity currently
 * holds.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalClickListener implements View.OnClickListener {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalClickListener(DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity) {
        this.activity = discoveryNovelPersonalActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity = this.activity;
        DiscoveryNovelPersonalActivity.handleIntent(discoveryNovelPersonalActivity, discoveryNovelPersonalActivity.getIntent());
    }
}
