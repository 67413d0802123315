/*
 * Handles the result of a chapter catalog request for one book. On success it reports how long the
 * request took and turns each catalog item into a ChapterData whose extra info is built from the
 * keys cid and url. It then saves the catalog with NovelUtility.addCatalog and tells ReaderManager
 * the book is loaded. When the shared DataServiceCallbackImpl.resultCatalog belongs to the same
 * book, it is rebuilt as well. Nothing is saved unless the response is a full update with at least
 * one non-null chapter, and errors are ignored.
 */
package app.novel.catalog;

import android.content.Context;

import app.novel.ui2.ReaderStatsReporter;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import ad.model.CatalogBook;
import ad.model.CatalogItem;
import model.BookLoadCallback;
import model.ChapterData;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import novel.util2.ApiCallback;

import java.util.List;

public final class ChapterRequestCallback implements ApiCallback {

    /**
     * Request start time in milliseconds; onSuccess subtracts it from the current time for the
     * velocity report.
     */
    public final long startTime;
    public final ReadProgress bookInfo;
    public final String catalogId;
    /**
     * Selects the addCatalog action: 2 when true, 0 otherwise.
     */
    public final boolean isUpdate;
    public final String sourceTag;
    public final Context context;

    public ChapterRequestCallback(long startTime, ReadProgress bookInfo, String catalogId, boolean isUpdate, String sourceTag, Context context) {
        this.startTime = startTime;
        this.bookInfo = bookInfo;
        this.catalogId = catalogId;
        this.isUpdate = isUpdate;
        this.sourceTag = sourceTag;
        this.context = context;
    }

    @Override // novel.util2.ApiCallback
    public void onError() {
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object result) {
        CatalogBook catalogBook = (CatalogBook) result;
        String extraInfo;
        // This is reported before the null check, so a null result is still timed. Example: a
        // request started at 1000 and returning at 1350 reports "350".
        ReaderStatsReporter.reportReaderVelocity("request_return", "chapter", System.currentTimeMillis() - this.startTime + "", this.bookInfo.positionId, "");
        if (catalogBook != null) {
            List<CatalogItem> list = catalogBook.getChapters();
            // Only a full update with a non-empty chapter list is applied; partial updates and
            // empty lists change nothing.
            if (catalogBook.isUpdateAll() && list != null && list.size() > 0) {
                BookLoadCallback bookLoadData = new BookLoadCallback(this.catalogId, catalogBook.isOptimized(), null);
                // These keys pair by position with the cid and source values passed below.
                String[] keys = {"cid", "url"};
                for (CatalogItem catalogItem : list) {
                    // Null items are skipped, so the chapter count can be lower than the list
                    // size.
                    if (catalogItem != null) {
                        extraInfo = NovelUtility.buildJsonMap(keys, new String[]{catalogItem.getCid(), catalogItem.getSource()});
                        ChapterData chapterData = new ChapterData(catalogItem.getSource(), catalogItem.getChapterTitle(), extraInfo, 1);
                        chapterData.free = catalogItem.getFree();
                        chapterData.publicStatus = catalogItem.getPublicStatus();
                        bookLoadData.addChapter(chapterData);
                    }
                }
                // If every item was null, nothing is saved or announced.
                if (bookLoadData.chapterCount() > 0) {
                    int action = 2;
                    // An update uses action 2, and a first load uses action 0.
                    if (!this.isUpdate) {
                        action = 0;
                    }
                    NovelUtility.addCatalog(this.bookInfo.positionId, "", this.sourceTag, catalogBook, action, true, catalogBook.isOptimized());
                    ReaderManager.getInstance(this.context).notifyBookLoaded(this.bookInfo, bookLoadData);
                    String positionId = this.bookInfo.positionId;
                    // Refresh the cached catalog when it belongs to this book
                    if (DataServiceCallbackImpl.resultCatalog != null && String.valueOf(positionId).equals(DataServiceCallbackImpl.resultCatalog.bookId)) {
                        // The cache is rebuilt from the catalog loaded for this book.
                        // String.valueOf turns a null positionId into "null", so the equals check
                        // never throws.
                        DataServiceCallbackImpl.resultCatalog = NovelUtility.transferCatalog(NovelUtility.loadCatalog(positionId));
                    }
                }
            }
        }
    }


}
