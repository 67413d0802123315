/*
 * Handles a tap on one main-menu item. Taps during a menu animation or within 500 ms of a recent
 * show are ignored. The tap is passed to the menu handler, then a click statistic with the book
 * and chapter ids is sent through the active reader, and the menu is closed.
 */
package app.novel.reader;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.reader2.ActivityHolder;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.controller.ReaderController;
import app.android.assets.AndroidLibrary;
import app.novel.ui2.ShelfMenuHandler;
import util.ReaderHelper;
import app.book.BookHolder;

public class MenuItemClickListener2 implements View.OnClickListener {
    public final MainMenuView menuView;
    public final MenuItemAction item;

    public MenuItemClickListener2(MainMenuView menuView, MenuItemAction item) {
        this.menuView = menuView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Taps during an animation are ignored, with no statistic and no dismissal.
        if (this.menuView.isAnimating()) {
            return;
        }
        if (ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        // Passes the item to the handler together with the view's Context and the menu's book
        // info.
        ShelfMenuHandler ic = MainMenuView.accessMenu(menuView).getMenuHandler();
        if (ic != null) {
            ic.handleTopIconAction(this.item, this.menuView.getContext(), MainMenuView.accessBookInfo(menuView));
        }
        AndroidLibrary manager = (AndroidLibrary) ZLibrary.Instance();
        // The statistic is sent only when the library instance and its reader exist. The dismissal
        // below happens either way.
        if (manager != null) {
            FBReader reader = manager.getFbReader();
            if (reader != null) {
                BookHolder bookHolder = BookHolder.getInstance();
                Book book;
                String novelId;
                // The book id comes from the shared BookHolder first. When that is missing or
                // empty, the controller's current book is used, and the id may remain empty.
                if (bookHolder != null && (book = bookHolder.book) != null) {
                    novelId = book.getNovelId();
                } else {
                    novelId = "";
                }
                if (TextUtils.isEmpty(novelId)) {
                    // ActivityHolder.instance must be a ReaderController or null, because it is
                    // cast.
                    ReaderController controller = (ReaderController) ActivityHolder.instance;
                    if (controller != null) {
                        Book currentBook = controller.book;
                        if (currentBook != null) {
                            novelId = currentBook.getNovelId();
                        }
                    }
                }
                ReaderController controller = (ReaderController) ActivityHolder.instance;
                // An empty chapter id is sent when no controller is active.
                String chapterId = controller != null ? controller.getCurrentChapterId() : "";
                HashMap map = new HashMap<>();
                map.put("gid", novelId);
                map.put("cid", chapterId);
                ReaderHelper.sendStat(reader, "753", "click", "reader_setting", "reward", "novel", null, map);
            }
        }
        this.menuView.dismissMenu();
    }
}
