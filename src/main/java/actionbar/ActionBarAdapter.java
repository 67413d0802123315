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
}
