/*
 * Applies the top-bar, status-bar and statistics changes for a home tab named by a string key.
 * Every known key sets the top bar's visibility and the status-bar colour, and changes the top bar
 * itself only when the activity has one. Every tab but vip sends a click stat, and shelf and
 * person also call activity hooks for their page. Unknown keys do nothing, and a null key makes
 * the string switch throw NullPointerException.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;
import novel.util.NovelUtil;

public class NavigationTabSwitcher {
    public final NovelHomeActivity activity;

    public NavigationTabSwitcher(NovelHomeActivity activity) {
        this.activity = activity;
    }

    public void switchTab(String type) {
        switch (type) {
            case "shelf":
                this.activity.setTopBarVisible(true);
                // The shelf uses the activity's stored shelf colour with a false flag. The other
                // tabs use theme colour GC86 through the one-argument overload.
                this.activity.setStatusBarColor(NovelHomeActivity.getShelfStatusBarColor(this.activity), false);
                if (NovelHomeActivity.getTopBar(this.activity) != null) {
                    NovelHomeActivity.setTopBarTitle(this.activity, "书架");
                    // Each top-bar call is guarded because getTopBar can return null. Visibility 8
                    // is View.GONE, which hides the badge.
                    NovelHomeActivity.getTopBar(this.activity).showSearch(NovelHomeActivity.newSearchClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setBadgeVisibility(8);
                }
                // The stat label is not always the key: shelf reports "shelf", recom reports
                // "selected" and person reports "novel_personal".
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "shelf", null, null, null);
                // After the stat, the instance hook runs first and then the static
                // onShelfSelected.
                this.activity.onShelfShown();
                NovelHomeActivity.onShelfSelected(this.activity);
                return;
            case "recom":
                this.activity.setTopBarVisible(true);
                this.activity.setStatusBarColor(NovelUtil.getThemeColor(R.color.GC86));
                // Shelf sets no top-bar background, while each other tab sets a transparent one.
                this.activity.setTopBarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTopBar(this.activity) != null) {
                    NovelHomeActivity.getTopBar(this.activity).setTitleClickListener(NovelHomeActivity.newTitleClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setBadgeVisibility(8);
                }
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "selected", null, null, null);
                return;
            case "free":
                this.activity.setTopBarVisible(true);
                this.activity.setStatusBarColor(NovelUtil.getThemeColor(R.color.GC86));
                this.activity.setTopBarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTopBar(this.activity) != null) {
                    NovelHomeActivity.getTopBar(this.activity).setTitleClickListener(NovelHomeActivity.newTitleClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setBadgeVisibility(8);
                }
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "free", null, null, null);
                return;
            // vip sets up the bar the same way as recom and free but sends no stat.
            case "vip":
                this.activity.setTopBarVisible(true);
                this.activity.setStatusBarColor(NovelUtil.getThemeColor(R.color.GC86));
                this.activity.setTopBarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTopBar(this.activity) != null) {
                    NovelHomeActivity.getTopBar(this.activity).setTitleClickListener(NovelHomeActivity.newTitleClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setBadgeVisibility(8);
                    return;
                }
                return;
            case "book_store":
                this.activity.setTopBarVisible(true);
                this.activity.setStatusBarColor(NovelUtil.getThemeColor(R.color.GC86));
                this.activity.setTopBarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTopBar(this.activity) != null) {
                    // Besides shelf, only book_store sets a title and a search button, and it also
                    // sets the title click listener.
                    NovelHomeActivity.setTopBarTitle(this.activity, "免费书城");
                    NovelHomeActivity.getTopBar(this.activity).showSearch(NovelHomeActivity.newSearchClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setTitleClickListener(NovelHomeActivity.newTitleClickListener(this.activity));
                    NovelHomeActivity.getTopBar(this.activity).setBadgeVisibility(8);
                }
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "book_store", null, null, null);
                return;
            case "person":
                // person hides the top bar but still sets its transparent background, then hands
                // off to onPersonalSelected.
                this.activity.setTopBarVisible(false);
                this.activity.setStatusBarColor(NovelUtil.getThemeColor(R.color.GC86));
                this.activity.setTopBarBackground(R.color.novel_color_transparent);
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf", "novel_personal", null, null, null);
                NovelHomeActivity.onPersonalSelected(this.activity);
                return;
            default:
                return;
        }
    }
}
