/*
 * Implements the BMenuView menu listener for the given reader and keeps that reader in a public
 * final field.
 */
package app.reader.action;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderMenuListener implements BMenuView.MenuListener {
    public final FBReader reader;

    public ReaderMenuListener(FBReader reader) {
        this.reader = reader;
    }

    /**
     * onMenuShown() does nothing when called.
     */
    public void onMenuShown() {
    }
}
