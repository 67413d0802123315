/*
 * Pager adapter for the detail activity. The page count comes from the tab layout's tab count, and
 * the pages are the prebuilt views in the activity's page view list. Each page view doubles as its
 * own key object, so adding, removing and matching pages all go by the view at the same list
 * position.
 */
package app.novel.ui2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import pager.PagerAdapterBase;
import text.StringUtils;

public class DetailPagerAdapter extends PagerAdapterBase {

    public final DiscoveryNovelDetailActivity activity;

    public DetailPagerAdapter(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount2() {
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", StringUtils.newBuilder("getCount() return ").append(DiscoveryNovelDetailActivity.getTabLayout(activity).getTabCount()).toString());
        }
        return DiscoveryNovelDetailActivity.getTabLayout(activity).getTabCount();
    }

    @Override
    public Object instantiateItem2(ViewGroup container, int position) {
        // An empty page list throws instead of creating a page. When pages are present, position
        // must be below the list size, because get(position) is not bounds-checked here.
        if (DiscoveryNovelDetailActivity.getPageViews(activity).size() > 0) {
            if (DiscoveryNovelDetailActivity.DEBUG) {
                Log.d("DiscoveryNovelDetailAct", StringUtils.newBuilder("instantiateItem() return ").append(DiscoveryNovelDetailActivity.getPageViews(activity).get(position).toString()).toString());
            }
            container.addView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
            return DiscoveryNovelDetailActivity.getPageViews(activity).get(position);
        }
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    @Override
    public void destroyItem2(ViewGroup container, int position, Object object) {
        if (container != null) {
            if (DiscoveryNovelDetailActivity.DEBUG) {
                Log.d("DiscoveryNovelDetailAct", "destroyItem()");
            }
            // Positions outside the page list are ignored, and so is a null container.
            if (position >= 0 && position < DiscoveryNovelDetailActivity.getPageViews(activity).size()) {
                container.removeView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
            }
        }
    }

    @Override
    public boolean isViewFromObject2(View view, Object object) {
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", StringUtils.newBuilder("isViewFromObject() return ").append(view == object).toString());
        }
        // Identity comparison works because instantiateItem2 returns the very view it added.
        return view == object;
    }
}
