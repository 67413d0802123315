/*
 * Handles a book's catalog reload for its last page by comparing the new chapter count with the
 * earlier one. A larger count shows the catalog-updated toast, a smaller known count does nothing,
 * and an equal count or a failed load shows the last page. With 120 before, 125 toasts, 118 does
 * nothing, 120 shows the last page.
 */
package novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import model.BookLoadCallback;

import app.novel.ui2.Logger;

import app.ui.toast.NovelToast;

public final class CatalogLoadCallback implements DataServiceCallbackImpl.CatalogCallback {


    /**
     * With -1, meaning unknown, any non-negative loaded count is larger, so the toast shows.
     */
    public final int oldCatalogSize;

    public CatalogLoadCallback(int oldCatalogSize) {
        this.oldCatalogSize = oldCatalogSize;
    }

    @Override
    public void onCatalogLoaded(BookLoadCallback chapterEntries) {
        Logger.log("lastPageInHost", "loadCatalogFromServer suc");
        int newCatalogSize = chapterEntries.size();
        if (newCatalogSize > oldCatalogSize) {
            NovelToast.makeText(TelreVoHelper.getAppContext(),
                    R.string.novel_update_catalog).show(false);
        } else if (oldCatalogSize != -1 && chapterEntries.size() != oldCatalogSize) {
            //do nothing
        } else {
            NovelCatalogHelper.showLastPage();
        }
    }

    @Override
    public void onCatalogFailed() {
        Logger.log("lastPageInHost", "loadCatalogFromServer fail");
        NovelCatalogHelper.showLastPage();
    }

}
