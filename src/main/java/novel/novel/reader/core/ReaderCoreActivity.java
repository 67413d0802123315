package novel.novel.reader.core;

import android.os.Bundle;

import com.baidu.searchbox.toolbar.CommonToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ToolbarPresenter;
import app.ui.reader.NovelActivityBase;

/**
 * A page with a bottom toolbar whose items the page lists, and a badge count per item type.
 */
public abstract class ReaderCoreActivity extends NovelActivityBase {
    /** The font menu that follows the theme. */
    public interface FontMenu {
        void updateTheme(boolean isNight, boolean animate);
    }

    /** Badge counts by item type. */
    public static final Map<String, Integer> badgeCounts = new HashMap<>();

    public CommonToolBar toolbar;
    public FontMenu fontMenu;
    public ToolbarPresenter toolbarPresenter;
    public boolean toolbarIconsEnabled;
    public boolean badgeVisible;

    public abstract String getChapterUrl();

    public abstract String getDefaultTitle();

    public abstract void onExitPrepared();

    public abstract void exitScreen();

    /** The toolbar's items, or null for no toolbar. */
    public abstract List getToolbarItems();

    public abstract void updateFontMenu(boolean isNight, boolean animate);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The toolbar is made before super.onCreate, so it already exists while the base creates
        // the page; null or empty items give no toolbar.
        List items = getToolbarItems();
        if (items != null && !items.isEmpty()) {
            // One slot per listed item.
            toolbar = new CommonToolBar(this, items.size());
        }
        super.onCreate(savedInstanceState);
        updateActionBar();
    }

    /** Shows the page's default title when it has one. */
    public void updateActionBar() {
        String title = getDefaultTitle();
        // A null or empty title leaves the bar's title as it is.
        if (actionBar != null && title != null && !title.isEmpty()) {
            actionBar.setTitle(title);
        }
    }
}
