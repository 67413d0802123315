package reader.controller;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import app.cache.TextModelList;
import app.cache2.PageEventListener;
import jb.CidUtils;

/**
 * Waits for a local book's chapters to load: event 0 shows the page, event 4 (no storage card)
 * and the other failures say why nothing can be shown.
 */
public class PageUpdateListener implements PageEventListener {
    public final ReaderController controller;
    public final Context context;
    public final Book book;
    public final TextModelList textModels;

    public PageUpdateListener(ReaderController controller, Context context, Book book, TextModelList textModels) {
        this.controller = controller;
        this.context = context;
        this.book = book;
        this.textModels = textModels;
    }

    @Override
    public void onEvent(int event, Object... params) {
        if (event == 0) {
            controller.refreshPage();
        } else {
            CidUtils.showToast(CidUtils.getString(event == 4 ? "sdcardError" : "dataError"));
        }
    }
}
