/*
 * Connects the reader's end-of-book events to error reporting and the last page. onReadOver checks
 * the reading position, adds a command_url to its json and completes the reader's secondary
 * listener with status 0, while failures go through reportError, which records the error and
 * completes with status 1. interruptLastPage reloads the current book's catalog from the server
 * with a CatalogLoadCallback that later shows an update toast or calls showLastPage, which asks
 * the reader engine to display the last page.
 */
package novel.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import telrevo.TelreVoHelper;

import app.novel.ui2.Logger;
import app.novel.ui2.ReaderStatsReporter;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.download.NovelBookInfo;
import app.reading.progress.ReaderManager;
import app.reading.progress.ReadProgress;

import app.novel.catalog.NovelUtility;

import novel.util2.NovelUtils;

import ad.model.BookEntry;

import app.fennovex.BookDatabase;

import text.StringUtils;

import app.cache2.BlockingPageLoader;

public abstract class NovelCatalogHelper {


    /**
     * Only gates printing the chapter id parse failure in onReadOver.
     */
    public final static boolean DEBUG = TelreVoHelper.enabled;


    /**
     * Sends the engine command callshowlastpage with an empty parameter string through the
     * app-wide ReaderManager.
     */
    public static void showLastPage() {
        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("callshowlastpage", "");
    }


    /**
     * 上报错误,并通知阅读监听
     */
    public static void reportError(long gid, String errCode, String errMsg,
                                   String extData) {
        Context context = TelreVoHelper.getAppContext();
        // The stats report is sent even when no listener is registered.
        ReaderStatsReporter.reportReadError(errCode, errMsg, extData, "");
        BlockingPageLoader readListener = ReaderManager.getInstance(context)
                .secondaryListener;
        if (readListener != null) {
            // Status 1 with an empty result array marks the read as failed; with no secondary
            // listener the failure is only reported.
            readListener.complete(gid, 1, new Object[0]);
        }
    }


    /**
     * over Listener for Reader
     */
    public static void onReadOver(long gid, ReadProgress pos) {
        // A null position is reported as -135, and the listener still learns of the failure
        // through reportError.
        if (pos == null) {
            reportError(gid, "-135", "book null in readover",
                    "");
            return;
        }
        String cid = pos.positionId;
        long id = -1;
        // The position id must parse as a long; an empty or non-numeric id such as "abc" leaves id
        // at -1.
        if (TextUtils.isEmpty(cid) == false) {
            try {
                id = Long.valueOf(cid);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        // Any negative id, including the -1 fallback, is reported as -136 with the id as extra
        // data, so "abc" reports "-1".
        if (id < 0) {
            reportError(gid, "-136",
                    "gid < 0 in readover", String.valueOf(id));
            return;
        }
        NovelBookInfo bookInfo = new NovelBookInfo(null, null, -1, null, null);
        bookInfo.fromJson2(pos.json);
        // The reader reads the last page's settings from the position's json: command_url is the
        // page the book's end opens, the store's recommendations after this book.
        try {
            // Existing keys are kept and command_url is replaced; an empty json starts from {}.
            // For id 42 the value is the recommend URL followed by ?gid=42. If the json is not a
            // valid object the exception is printed and pos.json stays as it was.
            pos.json = new JSONObject(TextUtils.isEmpty(pos.json) ? "{}" : pos.json)
                    .put("command_url", NovelUtils.getRecommendUrl() + "?gid=" + id).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlockingPageLoader readListener = ReaderManager.getInstance(TelreVoHelper.getAppContext())
                .secondaryListener;
        if (readListener != null) {
            // Status 0 hands back the same position object, now carrying the updated json.
            readListener.complete(gid, 0, new Object[]{pos});
        }
    }

    public static void interruptLastPage(String oldCatalogSizeStr) {
        Logger.log("lastPageInHost", "interruptLastPage");
        long mBookId = NovelUtility.getCurrentBookId();
        BookEntry bookEntry = BookDatabase.getInstance().getBookEntry(mBookId);
        // Shelf membership of the current book is passed on to the catalog load.
        boolean bookShelfEntry = BookDatabase.getInstance().isInBookShelf(bookEntry);


        int oldCatalogSize = -1;
        // An empty or unparseable string leaves -1, meaning unknown; a JSON object without
        // old_catalog_size gives 0, because optInt defaults to 0.
        if (!TextUtils.isEmpty(oldCatalogSizeStr)) {
            try {
                JSONObject oldCatalogSizeJson = new JSONObject(oldCatalogSizeStr);
                oldCatalogSize = oldCatalogSizeJson.optInt("old_catalog_size");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CatalogLoadCallback callback = new CatalogLoadCallback(oldCatalogSize);

        // The callback compares the reloaded chapter count with oldCatalogSize to choose between
        // the update toast and the last page.
        DataServiceCallbackImpl.loadCatalogFromServer2(-1, NovelUtility.getCurrentBookId(), "", 2, "load_catalog_for_last_page", callback, bookShelfEntry);
    }

}
