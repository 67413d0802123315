/*
 * Click handler that runs the detail activity's intent handling again on the intent the activity
 * currently holds, so the same launch data is processed once more.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailIntentClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailIntentClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoveryNovelDetailActivity.handleIntent(activity, activity.getIntent());
    }
}
