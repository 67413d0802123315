/*
 * On click, runs the second page's intent handling again with the intent the activity currently
 * holds.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class SecondReloadClickListener implements View.OnClickListener {
    public final DiscoveryNovelSecondActivity activity;

    public SecondReloadClickListener(DiscoveryNovelSecondActivity discoveryNovelSecondActivity) {
        this.activity = discoveryNovelSecondActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DiscoveryNovelSecondActivity discoveryNovelSecondActivity = this.activity;
        DiscoveryNovelSecondActivity.handleIntent(discoveryNovelSecondActivity, discoveryNovelSecondActivity.getIntent());
    }
}
