/*
 * Holds the reader activity for the menu's action listener interface; the class declares nothing
 * but its constructor.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuActivityListener implements NADefaultMenuView.MenuActionListener {
    public final LiteReaderActivity activity;

    public MenuActivityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
