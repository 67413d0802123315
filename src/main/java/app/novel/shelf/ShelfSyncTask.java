/*
 * Uploads the local bookshelf and reads back the server's copy. The constructor copies every book
 * in BookDatabase into BookShelfItem fields. buildRequestData turns those items into an infos
 * array plus need_preset. parseResponse reads presets under novel.shoubaishelfsync and rebuilds
 * OnlineBookInfo objects from ApiContext.items. Several BookShelfItem fields carry values other
 * than their names suggest (bookName holds the chapter id, author holds needNew), so the key
 * mapping in buildRequestData shows what each one holds. A successful reply with no items instead
 * flags the database as changed and queues a shelf refresh.
 */
package app.novel.shelf;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.ui2.Logger;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.config4.ClickThrottle;
import app.fennovex.BookDatabase;
import app.fennovex.ShelfRefreshCallback;
import app.shelf.menu.FennoVexManager;
import ad.model.FeedSection;
import ad.model.OnlineBookInfo;
import telrevo.TelreVoHelper;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import history.ReadHistoryCache;
import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfSyncTask extends ApiTask implements ApiRequest {
    /**
     * Sent as need_preset 1 or 0.
     */
    public boolean needPreset = false;
    /**
     * Built once in the constructor, so books added to the database afterwards are not part of
     * this upload.
     */
    public final List<BookShelfItem> shelfItems;

    public ShelfSyncTask(boolean needPreset) {
        super("shoubaishelfsync", TaskType.SHOUBAI_SHELF_SYNC);
        TelreVoHelper.getAppContext();
        ArrayList<OnlineBookInfo> allBooks = BookDatabase.getInstance().getAllBooks();
        List<BookShelfItem> items = new ArrayList<>();
        // Null books are skipped, so the item list can be shorter than the database list.
        for (OnlineBookInfo book : allBooks) {
            BookShelfItem item;
            if (book == null) {
                item = null;
            } else {
                item = new BookShelfItem();
                item.bookId = String.valueOf(book.gId);
                // bookName carries the current chapter id and is sent as last_read_chapter_id.
                item.bookName = book.currentCid;
                String chapter = book.currentChapter2;
                // coverUrl carries the chapter title that is sent as last_read_chapter_name. An
                // empty stored value stays empty.
                if (TextUtils.isEmpty(chapter)) {
                    item.coverUrl = chapter;
                } else {
                    try {
                        // The raw stored value is kept as jsParam before parsing, so it is sent as
                        // web_params even when it is only a plain title.
                        item.jsParam = chapter;
                        // the stored chapter may be web params json holding the real chapter title
                        String title = new JSONObject(chapter).optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(title)) {
                            item.coverUrl = title;
                        } else {
                            item.coverUrl = "";
                        }
                    } catch (JSONException e) {
                        Logger.markError("NovelSchemeCloudSyncTask");
                        // A value that is not JSON is treated as a plain title and used as it
                        // stands.
                        item.coverUrl = chapter;
                    }
                }
                // author carries the needNew flag as text and is sent as should_show_new.
                item.author = StringUtils.concat(new StringBuilder(), book.needNew, "");
                // Converts milliseconds back to seconds, undoing the *1000 applied when parsing;
                // addTime below does the same for operateTime.
                item.updateTime = book.readTime / 1000L;
                // An unknown progress of -1 is sent as the text "-1.0".
                item.lastChapter = "" + book.chapterProgress;
                item.operateStatus = book.operateStatus;
                item.addTime = book.operateTime / 1000L;
                // type carries the parsed chapter index and is sent as last_read_chapter_index.
                item.type = NovelCloudSyncHelper.parseChapterIndex(book.readPosition);
            }
            if (item != null) {
                items.add(item);
            }
        }
        this.shelfItems = items;
        this.needPreset = needPreset;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null) {
            return null;
        }
        FeedSection result = new FeedSection();
        List<OnlineBookInfo> recommended = new ArrayList();
        JSONObject todayPowerToken = response.json;
        JSONArray mTotalCount;
        // Presets are read only when novel.shoubaishelfsync.preset is present. Entries that fail
        // to parse are logged and skipped.
        if (todayPowerToken != null && (todayPowerToken = todayPowerToken.optJSONObject("novel")) != null && (todayPowerToken = todayPowerToken.optJSONObject("shoubaishelfsync")) != null && (mTotalCount = todayPowerToken.optJSONArray("preset")) != null) {
            for(int i = 0; i < mTotalCount.length(); ++i) {
                try {
                    recommended.add(ClickThrottle.parseBookInfo((JSONObject)mTotalCount.get(i)));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            result.recommendedBooks = recommended;
        }

        List<JSONObject> jsonObjects = context.items;
        if (jsonObjects != null) {
            // A code of 0 with an empty item list is treated as an empty server shelf rather than
            // a list of books to build.
            if (response.code == 0 && jsonObjects.size() == 0) {
                // result size is 0
                TelreVoHelper.getAppContext();
                List<OnlineBookInfo> localReadHistoryBooks  = ReadHistoryCache.getAll();
                final BookDatabase mDatabase = BookDatabase.getInstance();
                // The database is flagged as changed and a ShelfRefreshCallback is queued on it.
                // The method then falls through and returns null.
                mDatabase.dataChanged = true;
                mDatabase.submit(new ShelfRefreshCallback(mDatabase), null);
                int localBookSize = localReadHistoryBooks.size();
                if(localBookSize > 0) {
                    Set<Long> localGidsSet = new HashSet<>();
                    for(int idx=0;idx<localBookSize;idx++) {
                        OnlineBookInfo onlineBookInfo = localReadHistoryBooks.get(idx);
                        localGidsSet.add(onlineBookInfo.gId);
                    }
                }
            } else {
                List<OnlineBookInfo> books = new ArrayList();
                for(JSONObject jsonObject : jsonObjects) {
                    // Each item is logged in full before it is parsed.
                    Logger.logInfo("NovelCloudSync", "NovelCloudSyncTask: parse novel from sync" + jsonObject.toString());
                    // The book is created before parsing, so a failure part way through still adds
                    // it with only the fields set so far.
                    OnlineBookInfo book = new OnlineBookInfo();
                    try {
                        long gid = NovelUtility.parseLongOrDefault(jsonObject.optString("gid"));
                        String author = jsonObject.optString("author");
                        String latestUpdateTitle = jsonObject.optString("book_new_chapter_name");
                        long book_update_time = NovelUtility.parseLongOrDefault(jsonObject.optString("book_update_time"));
                        String bookname = jsonObject.optString("bookname");
                        int contentType = 0;
                        try {
                            // A missing or non-numeric content_type is logged and becomes 1.
                            contentType = Integer.parseInt(jsonObject.optString("content_type"));
                        } catch (Exception e) {
                            Logger.logError("NovelSchemeCloudSyncTask", "parse cloud contentType error" + e.getMessage());
                            contentType = 1;
                        }

                        String bookType = jsonObject.optString("book_type");
                        // Book types are stored one gid at a time as items are read.
                        CommonUtils.putBookType(String.valueOf(gid), bookType);

                        String coverUrl = jsonObject.optString("cover_url");
                        String lastCid = jsonObject.optString("last_read_chapter_id");
                        String lastReadTitle = jsonObject.optString("last_read_chapter_name");
                        long readTime = NovelUtility.parseLongOrDefault(jsonObject.optString("last_read_time"));

                        // new sync data
                        float chapterProgress = -1f;
                        try {
                            // A missing or non-numeric progress is logged and stays -1.
                            chapterProgress = Float.parseFloat(jsonObject.optString("chapter_progress"));
                        } catch (Exception e) {
                            Logger.logError("NovelSchemeCloudSyncTask", "parse cloud readProgress error" + e.getMessage());
                        }

                        int shouldShowNew = 0;
                        try {
                            // A missing or non-numeric flag is logged and stays 0.
                            shouldShowNew = Integer.parseInt(jsonObject.optString("should_show_new"));
                        } catch (Exception e) {
                            Logger.logError("NovelSchemeCloudSyncTask", "parse cloud shouldShowNew error" + e.getMessage());
                        }

                        String operateStatus = jsonObject.optString("operate_status");
                        long operateTime = jsonObject.optLong("operate_time");
                        // Converts seconds to milliseconds, with 0 stored as -1; for example, 120
                        // becomes 120000.
                        long tempFreeDeadline = jsonObject.optLong("temp_free_deadline") * 1000;

                        if (tempFreeDeadline == 0) {
                            tempFreeDeadline = -1;
                        }
                        // Stored per gid right away, before the book fields are filled.
                        FennoVexManager.getInstance().saveTempFreeTime(gid, tempFreeDeadline);

                        long lastReadIndex = jsonObject.optLong("last_read_chapter_index");
                        String chapterIndex = NovelCloudSyncHelper.formatChapterIndex(lastReadIndex);

                        String webParamsStr =  jsonObject.optString("web_params","");
                        // Same layout as ShelfGetTask: currentChapter2 is either the title or
                        // web_params JSON with hijack_current_chapter_title and hijack_chapter_id
                        // added. The constructor reads that title back on the next upload.
                        if( !TextUtils.isEmpty(webParamsStr) ){
                            try {
                                JSONObject webParams = new JSONObject(webParamsStr);
                                webParams.put("hijack_current_chapter_title", lastReadTitle);
                                if(!TextUtils.isEmpty(lastCid)){
                                    webParams.put("hijack_chapter_id", lastCid);
                                }
                                webParamsStr = webParams.toString();
                                book.currentChapter2 = webParamsStr;
                            }catch ( Exception e ){
                                book.currentChapter2 = lastReadTitle;
                            }
                        }else {
                            book.currentChapter2 = lastReadTitle;
                        }

                        book.gId = gid;
                        book.author = author;
                        book.latestChapter = latestUpdateTitle;
                        book.updateTime = book_update_time;
                        book.novelName = bookname;
                        book.contentType = contentType;
                        book.url = coverUrl;
                        // readTime and operateTime are converted from seconds to milliseconds.
                        book.readTime = readTime * 1000;
                        book.needNew = shouldShowNew;
                        book.coverUrl = NovelUtility.getDefaultEmpty();

                        book.operateStatus = operateStatus;
                        book.operateTime = operateTime * 1000;

                        book.lastCid = lastCid;
                        book.chapterProgress = chapterProgress;
                        book.readPosition = chapterIndex;
                    } catch (Exception e) {
                        Logger.logError("NovelSchemeCloudSyncTask", "parse cloud sync data error" + e.getMessage());
                    }

                    if (ApiTask.debugEnabled) {
                        android.util.Log.d("NovelSchemeCloudSyncTask", book.toString());
                    }
                    // Every book shares the response time of this reply.
                    book.responseTime = response.responseTime;
                    books.add(book);
                }
                result.books = books;
                return result;
            }

        }

        return null;
    }

    @Override
    public List<KeyValuePair> buildRequestData() {
        List<KeyValuePair> pairs = new ArrayList<KeyValuePair>(1);
        String ret = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsArray = new JSONArray();

        try {
            if (this.shelfItems == null || this.shelfItems.isEmpty()) {
                // sync delete all
                jsonObject.put("infos", null);
            } else {
                for (BookShelfItem item : this.shelfItems) {
                    JSONObject itemObject = new JSONObject();
                    // gid
                    itemObject.put("gid", item.bookId);
                    // last_read_chapter_id
                    itemObject.put("last_read_chapter_id", item.bookName);
                    // A hijack_chapter_id inside the stored web params, when present, replaces the
                    // last_read_chapter_id set just above.
                    String jsParam = item.getJsParam();
                    if( !TextUtils.isEmpty(jsParam) ){
                        JSONObject webParams;
                        try {
                            webParams = new JSONObject(jsParam);
                        } catch (JSONException e) {
                            // a plain chapter title carries no chapter id override
                            webParams = new JSONObject();
                        }
                        // Plain titles parse to an empty object here, so they never override the
                        // chapter id.
                        String chapterId2 = webParams.optString("hijack_chapter_id","");
                        if (!TextUtils.isEmpty(chapterId2)) {
                            itemObject.put("last_read_chapter_id", chapterId2);
                        }
                    }
                    // last_read_chapter_name
                    itemObject.put("last_read_chapter_name", item.coverUrl);
                    // last_read_chapter_index
                    itemObject.put("last_read_chapter_index", item.type);
                    // should_show_new
                    itemObject.put("should_show_new", item.author);
                    // last_read_time
                    itemObject.put("last_read_time", item.updateTime);
                    // chapter_progress
                    itemObject.put("chapter_progress", item.lastChapter);
                    // operate_status
                    itemObject.put("operate_status", item.getChapterTitle());
                    // operate_time
                    itemObject.put("operate_time", item.addTime);
                    // book_progress
                    itemObject.put("book_progress", item.latestChapter);
                    // web_params
                    itemObject.put("web_params", item.getJsParam());

                    // is_preset reports whether FennoVexManager lists this gid as recommended; the
                    // id string goes through parseLongOrDefault first.
                    long bid = NovelUtility.parseLongOrDefault(item.bookId);
                    boolean isRecommended = FennoVexManager.getInstance().isRecommended(bid);
                    itemObject.put("is_preset", isRecommended);

                    jsArray.put(itemObject);
                    Logger.logInfo("NovelCloudSync",  "NovelCloudSyncTask postdata- gid:" + item.bookId + " operate_status:" + item.getChapterTitle() + " ispreset:" + isRecommended);
                }
                // Written once after the loop, so every item ends up in a single infos array.
                jsonObject.put("infos", jsArray);
            }
            if (this.needPreset) {
                jsonObject.put("need_preset", 1);
            } else {
                jsonObject.put("need_preset", 0);
            }
            // A JSON error anywhere above skips this line, leaving ret empty.
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pairs.add(new KeyValuePair("data", ret));
        return pairs;
    }

    @Override
    public ApiRequest asTask() { return this; }
}
