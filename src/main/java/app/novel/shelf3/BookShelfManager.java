/*
 * Manages the novel bookshelf through a process-wide instance: it opens books in the reader, adds,
 * hides and removes shelf entries in BookDatabase, and turns download requests into shelf entries.
 * openOrAddBook chooses between the novel home page, saving ad book info, or handing a database
 * record to openOnlineBook or openLocalBook. Both of those build a NovelBookInfo, publish it on
 * BookDownloadManager and then start the reader. addBook and removeBook tag the book's type, write
 * the database, reset its status to 0 and record the refresh time through RefreshTimeStore;
 * hideBook goes through addBook.
 */
package app.novel.shelf3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import adbook.AdBookInfo;

import telrevo.TelreVoHelper;

import reader.ReaderCacheManager;

import app.downloads.TextFormatter;

import app.book.BaseBookInfo;

import ad.model.BaseModel;
import ad.model.BookEntry;
import ad.model.OnlineBookInfo;

import app.novel.ui2.Logger;
import app.novel.ui2.BookShelfComparator;
import handler.BookShelfObserver;

import app.novel.shelf.ShelfProgressItem;

import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.NovelUtils;

import app.fennovex.BookDatabase;

import app.reader.download.NovelBookInfo;
import app.ui.toast.NovelToast;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;

import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.CommonUtils;

import comment.CommentCache;

import repository.BookRepository;

import app.config4.ClickThrottle;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 书架相关管理
 */
public final class BookShelfManager {

    /**
     * Application context of whichever context first created the instance; used for toasts,
     * package names and the refresh-time store.
     */
    public Context appContext;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile BookShelfManager instance;
    public static final boolean DEBUG;

    static {
        new BookShelfComparator(null);
        // "& true" leaves the value unchanged, so DEBUG mirrors TelreVoHelper.enabled.
        DEBUG = TelreVoHelper.enabled & true;
    }

    /**
     * Builds one ShelfProgressItem per book, in the order getAllBooks returns them. gid is
     * CommentCache's key for the book's gId, chapterId holds the update time as a string and
     * progress the read position. An empty database yields an empty list.
     */
    public static List getShelfItems() {
        BookDatabase database = BookDatabase.getInstance();
        ArrayList<OnlineBookInfo> list = database.getAllBooks();
        List<ShelfProgressItem> items = new ArrayList<>();
        for (OnlineBookInfo onlineBookInfo : list) {
            ShelfProgressItem item = new ShelfProgressItem();
            item.gid = CommentCache.getCacheKey(onlineBookInfo.gId);
            item.chapterId = String.valueOf(onlineBookInfo.updateTime);
            item.progress = onlineBookInfo.readPosition;
            items.add(item);
        }
        return items;
    }

    /**
     * 获取实例
     *
     * @param context 上下文对象
     * @return 返回实例对象
     */
    public static BookShelfManager getInstance(Context context) {
        // The unsynchronized test skips the lock once the instance exists, and the second test
        // inside the lock stops two threads from each building one; the context of later calls is
        // ignored.
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 打开阅读器打开小说
     * @param context 上下文对象
     * @param bookId   小说id
     * @param f        从哪个页面进入
     * @param tabId    从哪个tab进入
     * @param event    事件源
     * @param name     画名
     * @param author   作者
     * @param coverUrl 封面
     * @param autoAuth 是否自动订阅
     * @param fromData 来源Data
     */
    public void openOrAddBook(Context context, String bookId, String f, int tabId, String event,
                       String name, String author, String coverUrl,
                       boolean autoAuth, String fromData) {

        // The reader event is reported before any check, so it is sent even when bookId is empty.
        ClickThrottle.reportReaderEvent(f, tabId, bookId);

        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        ArrayList<BookEntry> bookEntries = BookDatabase.getInstance().getBookEntries();
        boolean isOpenPage = false;
        int bookEntriesSize = bookEntries.size();
        if (bookEntriesSize > 0) {
            // Only the first entry whose gId matches the parsed bookId decides. isOpenPage ends
            // false only when that entry's downloadStatus is 200; any other status sends the user
            // to the novel home page instead of the book.
            for (BookEntry bookEntry : bookEntries) {
                if (NovelUtility.parseLongOrDefault(bookId) == bookEntry.gId) {
                    if (bookEntry.downloadStatus != 190 && bookEntry.downloadStatus == 200) {
                        isOpenPage = false;
                    } else {
                        isOpenPage = true;
                    }
                    break;
                }
            }
        }
        if (isOpenPage) {
            // Opens the novel home activity on its discovery fragment, restricted to this app's
            // package.
            Intent intent = new Intent(appContext, NovelHomeActivity.class);
            intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
            intent.putExtra("key_novel_from_params", "0_0");
            intent.setPackage(appContext.getPackageName());
            NovelUtils.startActivityShowToast(appContext, intent);
            return;
        } else {
            // Ids ending in "-1" skip the book database. Missing name, author or cover are filled
            // from the repository's NovelBookInfo when there is one, and the result is saved
            // through CommentCache under "shelf" without opening the reader.
            boolean isVelroRa = bookId != null && bookId.endsWith("-1");
            if (isVelroRa) {
                ReadProgress bookProgress = BookRepository.getInstance().getBookInfo(bookId);
                AdBookInfo novelBookInfo = new AdBookInfo();

                if (bookProgress instanceof NovelBookInfo) {
                    if (TextUtils.isEmpty(author)) {
                        author = ((NovelBookInfo) bookProgress).author;
                    }
                    if (TextUtils.isEmpty(coverUrl)) {
                        coverUrl = ((NovelBookInfo) bookProgress).coverImageUrl;
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = bookProgress.displayName;
                    }
                }

                novelBookInfo.bookId = bookId;
                novelBookInfo.title = event;
                novelBookInfo.bookName = name;
                novelBookInfo.author = author;
                novelBookInfo.coverUrl = coverUrl;
                novelBookInfo.extraInfo = fromData;

                CommentCache.saveBookInfo(novelBookInfo, "shelf");

            } else {
                try {
                    // The status is reset to 0 right after the lookup, before any branch opens the
                    // book.
                    ArrayList<OnlineBookInfo> booksByGid = BookDatabase.getInstance().getBooksByGid(NovelUtility.parseLongOrDefault(bookId));
                    BookDatabase.getInstance().updateBookStatus(NovelUtility.parseLongOrDefault(bookId), 0);
                    // A single record opens by its own type: 1 opens online, and any other type
                    // opens as a local file.
                    if (booksByGid.size() == 1) {
                        OnlineBookInfo bookInfo = booksByGid.get(0);
                        int type = bookInfo.type;
                        TextUtils.isEmpty(f);
                        if (type == 1) {
                            openOnlineBook(context, bookInfo, event, autoAuth);
                        } else {
                            openLocalBook(context, bookInfo, event, autoAuth);
                        }
                    } else if (booksByGid.size() > 1) {
                        // With several records the first online one (type 1) wins. Otherwise the
                        // first local one (type 0) opens, and if none has either type nothing
                        // opens.
                        int i;
                        for (i = 0; i < booksByGid.size(); i++) {
                            if (booksByGid.get(i).type == 1) {
                                if (!TextUtils.isEmpty(f)) {
                                }
                                openOnlineBook(context, booksByGid.get(i), event, autoAuth);
                                return;
                            }
                        }
                        for (i = 0; i < booksByGid.size(); i++) {
                            if (booksByGid.get(i).type == 0) {
                                if (!TextUtils.isEmpty(f)) {
                                    openLocalBook(context, booksByGid.get(i), event, autoAuth);
                                    return;
                                }
                                openLocalBook(context, booksByGid.get(i), event, autoAuth);
                                return;
                            }
                        }

                    } else {
                        if ("personal_card_recommend".equals(f)) {
                        }
                        if (!TextUtils.isEmpty(f)) {
                        }
                        // With no record, a minimal online record is built from the arguments and
                        // opened online; fromData is parsed as the update time.
                        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                        onlineBookInfo.extraId = "0";
                        onlineBookInfo.gId = NovelUtility.parseLongOrDefault(bookId);
                        onlineBookInfo.novelName = name;
                        onlineBookInfo.author = author;
                        onlineBookInfo.coverUrl = coverUrl;
                        onlineBookInfo.updateTime = NovelUtility.parseLongOrDefault(fromData);
                        openOnlineBook(context, onlineBookInfo, event, autoAuth);
                    }
                } catch (Throwable th) {
                    if (DEBUG) {
                        th.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 打开本地小说
     */
    public final void openLocalBook(Context context, BaseModel book, String event, boolean autoAuth) {
        // A local book needs a file path; without one nothing happens.
        if (book == null || book.bookPath == null) {
            return;
        }
        File file = new File(book.bookPath);
        // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted, or the
        // file is missing, not a regular file or unreadable, a toast is shown and the reader is
        // not opened.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            NovelToast.makeText(appContext.getApplicationContext(),
                    R.string.novel_common_no_sdcard).setDuration(2).show(false);
        } else if (!file.exists() || !file.isFile() || !file.canRead()) {
            NovelToast make = NovelToast.makeText(appContext.getApplicationContext(),
                    R.string.novel_init_fail).setDuration(2);
            make.show(false);
        } else {
            // The event is passed only when no read position is stored, so a book with saved
            // progress opens without it.
            NovelBookInfo novelBookInfo = new NovelBookInfo(
                    String.valueOf(book.gId), TextFormatter.format(book.novelName), book.type, book.readPosition,
                    TextUtils.isEmpty(book.readPosition) ? event : null, Uri.fromFile(file).getPath(),
                    book.downloadTime, book.downloadId);
            novelBookInfo.downloadInfo = book.downloadInfo;
            novelBookInfo.free = book.getBookStatus();
            novelBookInfo.json = novelBookInfo.toJson2();
            // The prepared info is published on BookDownloadManager first; then the reader
            // callbacks are set up and the reader is opened.
            BookDownloadManager.getInstance().downloadInfo = novelBookInfo;

            NovelUtility.initReaderCallbacks();
            ReaderManager.getInstance(context).openBookInFbReader(context, novelBookInfo, autoAuth);
        }
    }

    /**
     * 打开在线小说
     */
    public final void openOnlineBook(Context context, OnlineBookInfo book, String event, boolean autoAuth) {
        if (book == null) {
            return;
        }
        String string = String.valueOf(book.gId);
        String bookName;
        bookName = TextFormatter.format(book.novelName);
        // When formatting yields an empty name, the raw novelName is used.
        bookName =  TextUtils.isEmpty(bookName) ? book.novelName : bookName;
        // 1 when the book already has a type 0 or 1 shelf entry, otherwise 2.
        int i = !isOnShelf(book.gId) ? 2 : 1;
        // Despite its name, bookId holds the stored read position; as in openLocalBook, the event
        // is passed only when it is empty.
        String bookId = book.readPosition;
        String catalogUrl = book.novelSrc;
        String author = book.author;
        String coverUrl = book.coverUrl;
        String newChapter = book.latestChapter;
        long updateTime = book.updateTime;
        NovelBookInfo novelBookInfo = new NovelBookInfo(
                string, bookName, i, bookId,
                TextUtils.isEmpty(bookId) ? event : null, catalogUrl,
                null, null,
                author, coverUrl,
                newChapter, updateTime);
        novelBookInfo.downloadInfo = book.downloadInfo;
        // free is "0" only when the book status equals "0"; any other value, null included,
        // becomes "1".
        novelBookInfo.free = TextUtils.equals(book.getBookStatus(), "0") ? "0" : "1";
        novelBookInfo.json = novelBookInfo.toJson2();
        BookDownloadManager.getInstance().downloadInfo = novelBookInfo;

        NovelUtility.initReaderCallbacks();
        ReaderManager.getInstance(context).openBookInFbReader(context, novelBookInfo, autoAuth);
    }

    /**
     * 下载小说
     *
     * @param params 参数
     */
    public void downloadStory(final String params) {
        // params is a JSON object whose "data" string is an intent URI. An empty string,
        // unparsable JSON, a missing key or a bad URI all leave intent null and end the call.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        Intent intent = null;
        try {
            JSONObject json = new JSONObject(params);
            String data = json.getString("data");
            if (!TextUtils.isEmpty(data)) {
                intent = Intent.parseUri(data, 0);
            }
        } catch (URISyntaxException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        if (intent == null) {
            return;
        }
        final String downloadurl = intent.getStringExtra("download_url");
        final String gid = intent.getStringExtra("gid");
        final String name = intent.getStringExtra("filename");
        final String cover = intent.getStringExtra("cover_url");
        final String src = intent.getStringExtra("cpsrc");
        final String newchapter = intent.getStringExtra("newchapter");
        final String card = intent.getStringExtra("card");
        final String position = intent.getStringExtra("position");
        final String progress = intent.getStringExtra("progress");
        final long gidL = NovelUtility.parseLongOrDefault(gid);
        Float fProgress = null;
        // progress stays null when the extra is absent; it is parsed before the gid check.
        if (!TextUtils.isEmpty(progress)) {
            fProgress = Float.parseFloat(progress);
        }
        // A gid whose parsed value is 0 or less stops the call before anything is saved.
        if (gidL <= 0) {
            return;
        }
        // The download intent carries card, URL and gid, and is kept on the book as its toURI
        // string.
        Intent downloadStroyIntent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        downloadStroyIntent.setPackage(appContext.getPackageName());
        downloadStroyIntent.putExtra("card", card);
        downloadStroyIntent.putExtra("download_url", downloadurl);
        downloadStroyIntent.putExtra("gid", gid);
        OnlineBookInfo baseModel = new OnlineBookInfo();
        baseModel.gId = gidL;
        baseModel.novelName = name;
        baseModel.latestChapter = newchapter;
        baseModel.novelSrc = src;
        baseModel.coverUrl = cover;
        baseModel.downloadInfo = downloadStroyIntent.toURI();
        // The book is stored with downloadId -1 and the read position and progress from the
        // extras, then added to the shelf.
        baseModel.downloadId = -1;
        baseModel.readPosition = position;
        baseModel.readProgress = fProgress;
        BookShelfManager.getInstance(appContext).addBook(
                baseModel, true);
    }

    /**
     * 添加书籍
     *
     * @param onlineBookInfo 在线小说信息
     * @param onShelf        是否在书架
     */
    public void addBook(OnlineBookInfo onlineBookInfo, boolean onShelf) {

        if (onlineBookInfo == null) {
            return;
        }
        long gId =  onlineBookInfo.gId;
        // isPlausibleSize on the gId decides the type tag stored for it: "pirated" when it returns
        // true, otherwise "legal".
        String bookType =
                (BaseBookInfo.isPlausibleSize(gId)) ? "pirated" : "legal";
        CommonUtils.putBookType(String.valueOf(gId) ,bookType);

        // Order: save the book, reset its status to 0, then record the refresh time, so the stored
        // time follows the write.
        BookDatabase.getInstance().saveBook(onlineBookInfo, onShelf , true);
        BookDatabase.getInstance().updateBookStatus(gId, 0);
        RefreshTimeStore.getInstance(appContext).saveRefreshTime();
    }

    /**
     * 是否在书架
     * @param gid 小说id
     * @return 是否在书架
     */
    public boolean isOnShelf(long gid) {
        // A missing entry, or one of a type other than 0 or 1 (such as 2, which hideBook assigns),
        // counts as not on the shelf.
        BaseBookInfo bookEntry = BookDatabase.getInstance().getBookEntry(gid);
        if (bookEntry == null) {
            return false;
        }
        return bookEntry.type == 1 || bookEntry.type == 0;
    }

    /**
     * @param readProgress 入参
     * @return 删除布尔值
     */
    public boolean removeBook(ReadProgress readProgress) {
        //build OnlineBookInfo obejct
        OnlineBookInfo buildBookItem = buildBookItem(readProgress);
        // Returns false without touching the database when the progress cannot be turned into a
        // record.
        if (buildBookItem == null){
            return false;
        }

        long gId = buildBookItem.gId;
        String bookType = (BaseBookInfo.isPlausibleSize(gId))
                ? "pirated" : "legal";
        CommonUtils.putBookType(String.valueOf(gId) ,bookType);
        // Same tagging and order as addBook, but the record is deleted rather than saved.
        BookDatabase.getInstance().deleteBook(buildBookItem);
        BookDatabase.getInstance().updateBookStatus(gId, 0);
        RefreshTimeStore.getInstance(appContext).saveRefreshTime();
        return true;
    }

    public boolean hideBook(ReadProgress readProgress) {
        OnlineBookInfo buildBookItem = buildBookItem(readProgress);
        if(buildBookItem == null){
            return false;
        }
       // Type 2 is not one of the types isOnShelf accepts; the record is then re-saved through
       // addBook with onShelf true.
       buildBookItem.type = 2;
       BookShelfManager.getInstance(appContext).addBook(buildBookItem, true);
        return true;
    }

    public OnlineBookInfo buildBookItem(ReadProgress bookProgress) {
       //early return
        if(bookProgress == null) return null;
        // A record needs a non-empty positionId (parsed as the gId), displayName and free (kept as
        // extraId); without any of them the result is null.
        if(TextUtils.isEmpty(bookProgress.positionId)) return null;
        if(TextUtils.isEmpty(bookProgress.displayName)) return null;
        if(TextUtils.isEmpty(bookProgress.free)) return null;

        OnlineBookInfo onlineBookInfo;
        try {
            onlineBookInfo  = new OnlineBookInfo();
            onlineBookInfo.gId = NovelUtility.parseLongOrDefault(bookProgress.positionId);
            onlineBookInfo.novelName = bookProgress.displayName;
            onlineBookInfo.extraId = bookProgress.free;
            // Without pirateReadExp the book also needs json. Such a book gets content type 2, and
            // source, cover and author are read by optString, which gives an empty string for
            // absent keys.
            if (!bookProgress.pirateReadExp) {
                if (TextUtils.isEmpty(bookProgress.json)) {
                    return null;
                }
                onlineBookInfo.contentType = 2;
                if (!TextUtils.isEmpty(bookProgress.json)) {
                    JSONObject json = new JSONObject(bookProgress.json);
                    onlineBookInfo.novelSrc = json.optString("cpsrc");
                    onlineBookInfo.coverUrl = json.optString("image");
                    onlineBookInfo.author = json.optString("author");
                }
            } else {
                // With pirateReadExp the book gets content type 3, and author, cover and catalog
                // come from the pirate fields. The chapter title, script params, site URL, chapter
                // id and the hijack id cached under the gId string are packed as JSON into
                // currentChapter2.
                onlineBookInfo.contentType = 3;
                onlineBookInfo.author = bookProgress.pirateAuthor ;
                onlineBookInfo.coverUrl = bookProgress.pirateLogo;
                onlineBookInfo.isRead = true;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hijack_current_chapter_title", bookProgress.currentChapterName);
                jsonObject.put("hijack_jsparam", bookProgress.pirateJsParams);
                jsonObject.put("hijack_website_url", bookProgress.pirateSiteUrl);
                jsonObject.put("hijack_chapter_id", bookProgress.positionId);
                ReaderCacheManager readerCacheManager = ReaderCacheManager.getInstance();
                String hijackid = readerCacheManager.hijackIds.get(String.valueOf(onlineBookInfo.gId));
                jsonObject.put("hijackid", hijackid);
                onlineBookInfo.currentChapter2 = jsonObject.toString();

                onlineBookInfo.novelName = bookProgress.displayName;
                onlineBookInfo.novelSrc = bookProgress.pirateCatalogUrl;
                onlineBookInfo.lastCid = bookProgress.positionId;

                JSONObject extraInfoJson = new JSONObject();
                extraInfoJson.put("public_status", "1");
                onlineBookInfo.extraInfo = extraInfoJson.toString();
            }
        } catch (JSONException e) {
            Logger.logError("NovelBookShelfManager");
            return null;
        }

        return onlineBookInfo;
    }



    public BookShelfManager(Context context) {
        // A BookShelfObserver is created with this manager, and only the application context is
        // kept, so no activity is held.
        new BookShelfObserver(this);
        appContext = context.getApplicationContext();
    }

}
