package actionbar;

import com.baidu.searchbox.ui.BdActionBar;

/**
 * Hands a page's action bar to the code that styles it.
 */
public class ActionBarAdapter {
    public final BdActionBar actionBar;

    public ActionBarAdapter(BdActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public int titleMode;
    public int searchMode;

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }
}
