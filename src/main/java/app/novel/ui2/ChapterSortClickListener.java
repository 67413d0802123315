/*
 * Click handler that flips the chapter list between normal and inverse order. It then brings the
 * adapter, the sort label and the sort icon in line with the new order flag held by the detail
 * activity.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.example.novelaarmerge.R;

public class ChapterSortClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public ChapterSortClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no adapter yet, a click does nothing and the order flag stays unchanged.
        if (DiscoveryNovelDetailActivity.getChapterAdapter(activity) != null) {
            // The flag is read before it is flipped, so negating it gives the new order. If the
            // list was normal (true), the adapter gets ascending false and the flag then becomes
            // false, so label and icon switch to inverse.
            DiscoveryNovelDetailActivity.getChapterAdapter(activity).setAscending(!DiscoveryNovelDetailActivity.isNormalOrder(activity));
            DiscoveryNovelDetailActivity.getChapterAdapter(activity).notifyDataSetChanged();
            DiscoveryNovelDetailActivity.setNormalOrder(activity, !DiscoveryNovelDetailActivity.isNormalOrder(activity));
            DiscoveryNovelDetailActivity.getSortTextView(activity).setText(DiscoveryNovelDetailActivity.isNormalOrder(activity) ? DiscoveryNovelDetailActivity.getNormalOrderText(activity) : DiscoveryNovelDetailActivity.getInverseOrderText(activity));
            int resource = DiscoveryNovelDetailActivity.isNormalOrder(activity) ? R.drawable.novel_chapter_sort_n : R.drawable.novel_chapter_sort_inverse;
            DiscoveryNovelDetailActivity.getSortIconView(activity).setImageDrawable(activity.getResources().getDrawable(resource));
        }
    }
}
