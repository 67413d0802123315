/*
 * Creates a web tab from the given configuration. When none was set, it uses the manager's current
 * tab info, which is null if the manager holds none.
 */
package novel.tabs;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class CommonWebTabFragment extends NovelTabItem {

    @Override
    public NovelTab createTab(Context ctx, TabInfo info) {
        TabInfo tabInfo = info;
        if (tabInfo == null) {
            tabInfo = NovelTabManager.getInstance().getCurrentTabInfo();
        }

        return new NovelCommonWebTab(ctx, tabInfo);
    }
}
