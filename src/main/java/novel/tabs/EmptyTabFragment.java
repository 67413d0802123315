/*
 * Yields no tab, so NovelTabItem inflates layoutId instead or returns no view.
 */
package novel.tabs;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class EmptyTabFragment extends NovelTabItem {

    @Override
    public NovelTab createTab(Context ctx, TabInfo info) {
        return null;
    }
}
