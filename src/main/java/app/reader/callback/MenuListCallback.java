/*
 * When the menu finishes loading the chapter list, stores it on the catalog handler's activity.
 * Except for books of type 4, it also passes the list to ChapterStateHelper.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.state.ChapterStateHelper;

public class MenuListCallback implements NADefaultMenuView.ChapterListListener {
    public final LiteReaderActivity.CatalogHandler parentCallback;

    public MenuListCallback(LiteReaderActivity.CatalogHandler parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onChapterListLoaded(List data) {
        LiteReaderActivity.setChapterList(parentCallback.activity, data);
        // Book info is read without a null check, so it must be set before the list arrives.
        if (LiteReaderActivity.getBookInfo(parentCallback.activity).type != 4) {
            ChapterStateHelper.updateChapters(data);
        }
    }
}
