/*
 * Search click handler on the home page: it opens the second-level page at the search URL, then
 * logs the search click through two stat calls.
 */
package app.novel.ui2;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;
import novel.util2.NovelUtils;

public class SearchClickListener implements View.OnClickListener {

    public final NovelHomeActivity activity;

    public SearchClickListener(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiscoveryNovelSecondActivity.class);
        // The request URL is the base novel URL followed by "/search", and key_need_params is set
        // to true for the opened page.
        intent.putExtra("key_request_url", String.format("%s/search", NovelUtils.getBoxNovelUrl()));
        intent.putExtra("key_novel_title", activity.getString(R.string.novel_search));
        intent.putExtra("key_need_params", true);
        activity.startActivity(intent);
        NovelStatLogger.record("novel", "novel_search");
        NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "shelf_search", null, null, null);
    }
}
