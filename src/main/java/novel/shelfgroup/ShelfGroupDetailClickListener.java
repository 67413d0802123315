/*
 * On click, opens the recommendation for the shelf group activity. It then sends a click statistic
 * labelled "group_detail" and "group_recommend", with the remaining arguments null.
 */
package novel.shelfgroup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.rewardvideo.NovelStatUtils;

public class ShelfGroupDetailClickListener implements View.OnClickListener {
    public final NovelShelfGroupActivity mActivity;

    public ShelfGroupDetailClickListener(NovelShelfGroupActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity.openRecommend(mActivity);

        NovelStatUtils.sendGidCidComeFromStat780("novel", "click", "group_detail", "group_recommend", null, null, null);
    }
}
