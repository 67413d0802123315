/*
 * Holds the reader activity for the menu's state listener interface and declares no methods beyond
 * its constructor.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuCallbackNoop implements NADefaultMenuView.MenuStateListener {
    public final LiteReaderActivity activity;

    public MenuCallbackNoop(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
