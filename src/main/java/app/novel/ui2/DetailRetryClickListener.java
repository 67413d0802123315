/*
 * Retry-button handler that asks the detail activity to load its content again through retryLoad.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailRetryClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailRetryClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoveryNovelDetailActivity.retryLoad(activity);
    }
}
