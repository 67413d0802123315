/*
 * A web tab for one gender store page, whose address and stat id both come from the lower-cased
 * name of its Tab constant.
 */
package bookshelf.handlers;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import java.util.Locale;

import app.novel.catalog.NovelUtility;
import novel.util2.NovelUtils;

/**
 * The male or female book-store page of the home's top tabs.
 */
public class NovelGenderTab extends NovelWebTab {
    public final NovelHomeActivity.Tab tab;
    public final BdPagerTabHost tabHost;

    public NovelGenderTab(Context context, NovelHomeActivity.Tab tab, BdPagerTabHost tabHost) {
        super(context);
        this.tab = tab;
        this.tabHost = tabHost;
    }

    /**
     * Locale.US keeps the lower-casing independent of the device language; a constant named ABC
     * gives "abc".
     */
    private String resourceName() {
        return tab.name().toLowerCase(Locale.US);
    }

    @Override
    public String getUrl() {
        // The store's base URL, a slash and the lower-cased name, passed through processUrl before
        // loading.
        return NovelHomeActivity.processUrl(NovelUtils.getBoxNovelUrl() + "/" + resourceName());
    }

    @Override
    public String getTabId() {
        // The lower-cased name fills the first and third fields of the page stat JSON, and the
        // middle one is empty.
        return NovelUtility.buildPageStatJson(resourceName(), "", resourceName());
    }
}
