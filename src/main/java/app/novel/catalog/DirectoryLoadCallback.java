/*
 * Handles the result of an online catalog request for one chapter id. Both outcomes first report
 * the elapsed request time. On success, each non-null catalog item is turned into a ChapterData
 * carrying its cid, title, source and offsets, and collected in a BookLoadCallback. The catalog is
 * then stored and status 0 is dispatched to the reader manager with that collection. A request
 * failure, a null result or a list with no usable items reports an error code and dispatches
 * status 1 instead.
 */
package app.novel.catalog;

import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import novel.util2.ApiCallback;
import ad.model.CatalogBook;
import ad.model.CatalogItem;
import model.BookLoadCallback;
import model.ChapterData;
import model.ChapterInfo;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.novel.ui2.ReaderStatsReporter;

import java.util.List;

public class DirectoryLoadCallback implements ApiCallback {

    public final DataServiceCallbackImpl callback;
    /**
     * Start time in milliseconds; the velocity reports send the current time minus this value.
     */
    public final long startTime;
    /**
     * Its positionId tags every report and the stored catalog.
     */
    public final ReadProgress chapter;
    /**
     * The reader manager uses this id to route the dispatched status back to the waiting load.
     */
    public final long chapterId;
    public final String bookId;
    public final String sourceUrl;

    public DirectoryLoadCallback(DataServiceCallbackImpl callback, long startTime, ReadProgress chapter, long chapterId, String bookId, String sourceUrl) {
        this.callback = callback;
        this.startTime = startTime;
        this.chapter = chapter;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onFailure() {
        ReaderStatsReporter.reportReaderVelocity("request_return",
                "chapter", (System.currentTimeMillis() - startTime)
                        + "", chapter.positionId,"");

        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onFail");
        }

        ReaderStatsReporter.reportReadError("-131", "net exception in chapter",
                chapter.positionId,"");

        // status 1 reports a failed load
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callback))
                .dispatchEvent(chapterId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(Object result) {
        CatalogBook catalogBook = (CatalogBook) result;
        ReaderStatsReporter.reportReaderVelocity("request_return",
                "chapter", (System.currentTimeMillis() - startTime)
                        + "", chapter.positionId,"");

        List<CatalogItem> directorys = null;

        if (catalogBook != null) {
            directorys = catalogBook.getChapters();

            if (directorys != null && directorys.size() > 0) {
                // This local shadows the callback field, which is why the context lookups below
                // use this.callback.
                BookLoadCallback callback = new BookLoadCallback(bookId, catalogBook
                        .isOptimized(), null);
                for (CatalogItem catalogItem : directorys) {
                    if (catalogItem != null) {
                        String[] key = new String[]{"cid", "url"};
                        // Keys and values pair by position, so the params map holds cid set to the
                        // item's cid and url set to its source.
                        String params = NovelUtility.buildJsonMap(
                                key, new String[]{catalogItem.getCid(),
                                        catalogItem.getSource()});

                        ChapterData chapter = new ChapterData(catalogItem.getCid(),
                                catalogItem.getChapterTitle(), params,
                                1);

                        // The start and end offsets are stored as decimal strings.
                        chapter.chapterInfo = new ChapterInfo(catalogItem.getCid(),
                                String.valueOf(catalogItem.getOffsetStart()),
                                String.valueOf(catalogItem.getOffsetEnd()), catalogItem.getDatapath(),
                                catalogItem.getUrl(), catalogItem.getEncrypt(), null);
                        chapter.free = catalogItem.getFree();
                        chapter.publicStatus = catalogItem.getPublicStatus();
                        callback.addChapter(chapter);
                    }
                }

                // If every catalog item was null, nothing was added, and control falls through to
                // the failure path below.
                if (callback.size() > 0) {

                    if (DataServiceCallbackImpl.DEBUG) {
                        Log.d("DataServiceCallbackImpl",
                                "onOnlineDirectoryLoading onSuccess directory size: "
                                        + callback.size());
                    }

                    // The loop's ChapterData variable is out of scope here, so chapter refers to
                    // the ReadProgress field.
                    NovelUtility.addCatalog(chapter.positionId, "", sourceUrl, catalogBook,
                            2, true,
                            catalogBook.isOptimized());

                    // status 0 reports a successful load with the directory
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callback))
                            .dispatchEvent(chapterId, 0, new Object[]{callback});
                    // Returning here keeps the failure report and status 1 below from firing after
                    // a successful dispatch.
                    return;
                }
            }
        }

        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onSuccess failed");
        }

        // This path covers a null result, a null or empty chapter list, and a list with only null
        // items.
        ReaderStatsReporter.reportReadError("-133", "parse catalog null in chapter",
                chapter.positionId,"");

        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callback))
                .dispatchEvent(chapterId, 1, new Object[0]);
    }
}
