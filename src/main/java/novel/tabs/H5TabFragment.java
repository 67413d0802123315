/*
 * Creates a web tab from the given configuration and passes it on even when it is null.
 */
package novel.tabs;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class H5TabFragment extends NovelTabItem {

    @Override
    public NovelTab createTab(Context ctx, TabInfo info) {
        return new NovelCommonWebTab(ctx, info);
    }
}
