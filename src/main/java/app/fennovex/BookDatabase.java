/*
 * Keeps the shelf's books in one SQLite table opened through a shared helper, and maps rows to
 * book objects by column name, with a default for each absent or null column. Reads return rows
 * ordered by last access, newest first, and the single-book lookups take the first such row. Every
 * write sets dataChanged, most of them updating the row whose gid matches, and a cloud sync is
 * written in one transaction. Many public methods only forward to another under a different name
 * or key type. submit runs work one task at a time on a single thread that is also handed to the
 * helper.
 */
package app.fennovex;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.LongSparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.model.BaseModel;
import ad.model.BookEntry;
import ad.model.OnlineBookInfo;
import app.book.BaseBookInfo;
import app.database2.BookDatabaseHelper;
import app.database2.DatabaseBase;
import app.downloads.DownloadsContract;
import appcontext.AppContextProvider;

/**
 * The books table of the shelf database. booktype 0 and 1 are shelf books, 2 a book only read
 * (history), 4 and 5 local text files; a row with download_id >= 0 is a downloaded book.
 */
public class BookDatabase extends DatabaseBase {
    /**
     * The version the helper is opened with, together with the database name.
     */
    public static final int DATABASE_VERSION = 4;
    private static final String TABLE = BookDatabaseHelper.TABLE_NAME;
    /**
     * Where-clause fragments joined into queries: shelf books are types 0 and 1, and everything
     * else (history, local files) counts as off the shelf.
     */
    private static final String ON_SHELF = "booktype IN (0,1)";
    private static final String OFF_SHELF = "booktype NOT IN (0,1)";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BookDatabase instance;

    /** Set by every write; the shelf reloads its list while it is set. */
    public volatile boolean dataChanged = true;
    public final DownloadDao downloadDao = new DownloadDao();
    private final BookDatabaseHelper helper;
    /**
     * A single thread, so tasks given to submit run one after another in the order given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BookDatabase(Context context) {
        // appContext is the inherited field that DownloadDao also reads, so deleting downloads
        // works only once an instance has been built.
        appContext = context;
        helper = BookDatabaseHelper.getInstance(context, BookDatabaseHelper.DATABASE_NAME, DATABASE_VERSION, executor);
    }

    public static BookDatabase getInstance() {
        if (instance == null) {
            synchronized (BookDatabase.class) {
                if (instance == null) {
                    // Built from the application context of AppContextProvider's context, so the
                    // long-lived singleton keeps no shorter-lived context.
                    instance = new BookDatabase(AppContextProvider.getContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        helper.close();
    }

    /** Runs the task on the database thread, then done (if any). */
    public void submit(final DbTask task, final Runnable done) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // done runs on the database thread right after the task; if the task throws, done
                // is not run.
                task.run();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    // ---- reading rows

    private static String str(Cursor c, String column) {
        // A column missing from the cursor (index -1) reads as null instead of throwing, so fill
        // works with any projection.
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static long num(Cursor c, String column, long empty) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? empty : c.getLong(i);
    }

    /**
     * Defaults for a missing or null column: download_id -1 (not downloaded), is_read 1 (read),
     * booktype 1 (on the shelf), viewprogress and the read and novel update times -1, other
     * numbers 0.
     */
    private static <T extends BaseBookInfo> T fill(T b, Cursor c) {
        b.gId = num(c, "gid", 0);
        b.downloadId = num(c, "download_id", -1);
        // Read only when the stored value is exactly 1; 0 or any other number reads as unread.
        b.isRead = num(c, "is_read", 1) == 1;
        b.readPosition = str(c, "viewposition");
        b.type = (int) num(c, "booktype", 1);
        b.author = str(c, "bookauthor");
        b.novelName = str(c, "bookname");
        b.coverUrl = str(c, "bookcoverurl");
        b.cpsrc = str(c, "booksrc");
        b.latestChapter = str(c, "booknewchapter");
        b.updateTime = num(c, "bookupdatetime", 0);
        b.novelUpdateTime = num(c, "bookneednewtime", -1);
        b.downloadInfo = str(c, "bookdownloadinfo");
        b.needNew = (int) num(c, "bookneednew", 0);
        b.readTime = num(c, "bookreadtime", -1);
        b.currentChapter = str(c, "bookcurrentchapter");
        b.currentCid = str(c, "currentcid");
        b.attachment = str(c, "attachment");
        b.lastCid = str(c, "lastcid");
        b.lastOfflineChapter = str(c, "lastchapter");
        b.url = str(c, "offlineurl");
        int i = c.getColumnIndex("viewprogress");
        b.readProgress = i < 0 || c.isNull(i) ? -1f : c.getFloat(i);
        b.accessTime = num(c, "bookaccesstime", 0);
        return b;
    }

    private static OnlineBookInfo online(Cursor c) {
        OnlineBookInfo b = fill(new OnlineBookInfo(), c);
        // booksrc fills both cpsrc (in fill) and novelSrc, and the current chapter is copied into
        // currentChapter2, so both pairs start out equal.
        b.novelSrc = str(c, "booksrc");
        b.currentChapter2 = b.currentChapter;
        b.contentType = (int) num(c, "contenttype", 1);
        b.extraInfo = str(c, "extra");
        // flow_duration is read into catalogInfo, and values writes catalogInfo back to the same
        // column.
        b.catalogInfo = str(c, "flow_duration");
        return b;
    }

    /** A downloaded row gives a BookEntry, any other an OnlineBookInfo. */
    private static BaseModel model(Cursor c) {
        // Example: download_id 0 or 5 gives a BookEntry; -1 or a null column gives an
        // OnlineBookInfo.
        return num(c, "download_id", -1) >= 0 ? fill(new BookEntry(), c) : online(c);
    }

    private Cursor select(String where, String... args) {
        // All columns, newest access first, so every list and every first-row lookup prefers the
        // most recently opened book when several rows match.
        return helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "bookaccesstime DESC");
    }

    private ArrayList<OnlineBookInfo> onlineList(String where, String... args) {
        ArrayList<OnlineBookInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping a row throws.
        try (Cursor c = select(where, args)) {
            while (c.moveToNext()) {
                list.add(online(c));
            }
        }
        return list;
    }

    private ArrayList<BookEntry> entryList(String where, String... args) {
        ArrayList<BookEntry> list = new ArrayList<>();
        try (Cursor c = select(where, args)) {
            while (c.moveToNext()) {
                list.add(fill(new BookEntry(), c));
            }
        }
        return list;
    }

    private OnlineBookInfo firstOnline(String where, String... args) {
        // The whole match is mapped before the first row is taken; firstModel below maps only one
        // row.
        List<OnlineBookInfo> list = onlineList(where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private BaseModel firstModel(String where, String... args) {
        try (Cursor c = select(where, args)) {
            return c.moveToFirst() ? model(c) : null;
        }
    }

    private String value(String column, long gid) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{column}, "gid=?",
                new String[]{String.valueOf(gid)}, null, null, null)) {
            // The column is read as text whatever its stored type; no row or a null value gives
            // null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String extraValue(long gid, String key) {
        String extra = value("extra", gid);
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            // A missing key, or extra that is not a JSON object, gives null; optString with a null
            // fallback returns null for an absent key.
            return new JSONObject(extra).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String id(long gid) {
        return String.valueOf(gid);
    }

    // ---- single books

    public OnlineBookInfo getOnlineBook(long gid) {
        return firstOnline("gid=?", id(gid));
    }

    public OnlineBookInfo getBookInfo(long gid) {
        return getOnlineBook(gid);
    }

    /** With onShelfOnly, only a shelf book is found. */
    public OnlineBookInfo getBookInfo(long gid, boolean onShelfOnly) {
        // The shelf test is added to the same query; without it any book type matches.
        return onShelfOnly ? firstOnline("gid=? AND " + ON_SHELF, id(gid)) : getOnlineBook(gid);
    }

    public OnlineBookInfo getBook(long gid, boolean onShelfOnly) {
        return getBookInfo(gid, onShelfOnly);
    }

    public OnlineBookInfo findBook(long gid, boolean onShelfOnly) {
        return getBookInfo(gid, onShelfOnly);
    }

    public OnlineBookInfo getBook(long gid) {
        return getOnlineBook(gid);
    }

    public OnlineBookInfo findBook(long gid) {
        return getOnlineBook(gid);
    }

    public OnlineBookInfo findBook(String gid) {
        // The gid text is bound unparsed, as the caller gave it.
        return firstOnline("gid=?", gid);
    }

    public OnlineBookInfo getBookByGid(long gid) {
        return getOnlineBook(gid);
    }

    public OnlineBookInfo queryBook(long gid) {
        return getOnlineBook(gid);
    }

    public OnlineBookInfo getOnlineBookInfo(long gid) {
        return getOnlineBook(gid);
    }

    public OnlineBookInfo getDownloadInfo(long gid) {
        return getOnlineBook(gid);
    }

    public BaseModel findBookByGid(long gid) {
        return firstModel("gid=?", id(gid));
    }

    public BaseModel findByBookId(long gid) {
        return findBookByGid(gid);
    }

    public BaseModel getBookByGid(String gid) {
        return firstModel("gid=?", gid);
    }

    public BaseModel getBookInfo(String gid) {
        return getBookByGid(gid);
    }

    public BaseModel getBookModel(String gid) {
        return getBookByGid(gid);
    }

    public BaseModel findBookById(String gid) {
        return getBookByGid(gid);
    }

    public BaseModel getShelfBookById(String gid) {
        return firstModel("gid=? AND " + ON_SHELF, gid);
    }

    /** A local file book is keyed by its file key (or md5) in the gid column. */
    public BaseModel findBookByKey(String key) {
        // Local books (types 4 and 5) keep their file key in the gid column, so the key is matched
        // only among them.
        return firstModel("gid=? AND booktype IN (4,5)", key);
    }

    public BaseModel findByFileMd5(String md5) {
        return findBookByKey(md5);
    }

    public BaseModel queryTxtBook(String txtId) {
        return findBookByKey(txtId);
    }

    public BookEntry getBookEntry(long gid) {
        List<BookEntry> list = entryList("gid=?", id(gid));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<OnlineBookInfo> getBooksByGid(long gid) {
        return onlineList("gid=?", id(gid));
    }

    public Cursor queryOnlineBook(long gid) {
        // The open cursor goes to the caller, who must close it; only rows without a download link
        // match.
        return select("gid=? AND download_id<0", id(gid));
    }

    /** Every row of another table kept in this database file (for the copiers). */
    public Cursor query(String table) {
        // A failing query, such as one on a table that does not exist, gives null instead of an
        // exception, so callers must check for null.
        try {
            return helper.getReadableDatabase().query(table, null, null, null, null, null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isInBookShelf(BaseBookInfo book) {
        // Judged by the object's type field alone; the database is not consulted.
        return book != null && (book.type == 0 || book.type == 1);
    }

    // ---- lists

    public ArrayList<OnlineBookInfo> getAllBooks() {
        // A null where clause selects every row.
        return onlineList(null);
    }

    public List<OnlineBookInfo> queryAll() {
        return getAllBooks();
    }

    public ArrayList<OnlineBookInfo> getShelfBooks() {
        return onlineList(ON_SHELF);
    }

    /** The shelf's rows with their download state. */
    public ArrayList<BookEntry> getShelfEntries() {
        return entryList(ON_SHELF);
    }

    public ArrayList<OnlineBookInfo> getOtherBooks() {
        return onlineList(OFF_SHELF);
    }

    public ArrayList<OnlineBookInfo> getHistoryBooks() {
        // Off-shelf rows that were opened at least once, that is with an access time above 0.
        return onlineList(OFF_SHELF + " AND bookaccesstime>0");
    }

    public ArrayList<OnlineBookInfo> getOnlineBooks() {
        // Online means no download link; the local file types 4 and 5 are left out.
        return onlineList("download_id<0 AND booktype IN (0,1,2)");
    }

    public ArrayList<BookEntry> getOfflineBooks() {
        // Any download_id of 0 or more counts as downloaded; getBookEntries runs the same query.
        return entryList("download_id>=0");
    }

    /** The downloaded books' rows (their download status). */
    public ArrayList<BookEntry> getBookEntries() {
        return entryList("download_id>=0");
    }

    public LongSparseArray<OnlineBookInfo> getUnfavoritedBooks() {
        LongSparseArray<OnlineBookInfo> map = new LongSparseArray<>();
        for (OnlineBookInfo b : onlineList("download_id<0 AND booktype=2")) {
            // Rows come newest first, so when two share a gid the later put, the older row, is the
            // one kept.
            map.put(b.gId, b);
        }
        return map;
    }

    public Set<Long> getOnlineBookIds() {
        Set<Long> ids = new HashSet<>();
        for (OnlineBookInfo b : onlineList("download_id<0 AND " + ON_SHELF)) {
            ids.add(b.gId);
        }
        return ids;
    }

    public ArrayList<Long> getBookIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (OnlineBookInfo b : getShelfBooks()) {
            ids.add(b.gId);
        }
        return ids;
    }

    /** Shelf books whose temporary free time (kept in the "temp_free_books" preferences) is still running. */
    public List<BaseModel> getTempFreeBooks() {
        List<BaseModel> list = new ArrayList<>();
        // Each preference key is a gid as text, and each value an end time in milliseconds.
        SharedPreferences pref = appContext.getSharedPreferences("temp_free_books", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> e : pref.getAll().entrySet()) {
            // Only Long values still in the future count; other value types and expired entries
            // are skipped, as are gids not found on the shelf. Example: an end time of now+60000
            // counts, now-1 does not.
            if (e.getValue() instanceof Long && (Long) e.getValue() > now) {
                BaseModel b = firstModel("gid=? AND " + ON_SHELF, e.getKey());
                if (b != null) {
                    list.add(b);
                }
            }
        }
        return list;
    }

    /** Downloaded shelf books by gid text. */
    public Map<String, BaseModel> getDownloadShelfMap() {
        Map<String, BaseModel> map = new HashMap<>();
        for (BookEntry b : entryList("download_id>=0 AND " + ON_SHELF)) {
            // Keyed by gid text, the same form the string lookups take.
            map.put(id(b.gId), b);
        }
        return map;
    }

    /** Online shelf books by gid. */
    public Map<Long, OnlineBookInfo> getOnlineShelfMap() {
        Map<Long, OnlineBookInfo> map = new HashMap<>();
        for (OnlineBookInfo b : onlineList("download_id<0 AND " + ON_SHELF)) {
            map.put(b.gId, b);
        }
        return map;
    }

    // ---- single values

    public String getAutoBuy(long gid) {
        return value("autobuy", gid);
    }

    public String getAutoBuyStatus(long gid) {
        return getAutoBuy(gid);
    }

    public String getChapterTitle(long gid) {
        return value("bookcurrentchapter", gid);
    }

    public String getBookStatus(String gid) {
        // Unparsable text gives 0, so the value of the row with gid 0, if there is one, is
        // returned.
        return value("bookfree", NumberParse.toLong(gid));
    }

    public String getChapterPrice(long gid) {
        // price and perm_source are keys inside the extra JSON, not columns.
        return extraValue(gid, "price");
    }

    public String getPermSource(long gid) {
        return extraValue(gid, "perm_source");
    }

    public String queryExtraInfo(long downloadId) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"extra"}, "download_id=?",
                new String[]{id(downloadId)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The offline content path stored for the given offline key. */
    public String loadContent(String offlineKey) {
        // The key is matched against the offlineurl column, and the bookdownloadinfo column is
        // returned.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"bookdownloadinfo"}, "offlineurl=?",
                new String[]{offlineKey}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // ---- writes

    private static ContentValues values(BaseBookInfo b) {
        // extra, booksrc, contenttype and flow_duration are put only for an OnlineBookInfo, so
        // other book types leave those columns untouched on update and empty on insert.
        ContentValues v = new ContentValues();
        v.put("gid", id(b.gId));
        // 0 is no download id (a book made with no id): the row keeps its own, -1 when new.
        if (b.downloadId != 0) {
            v.put("download_id", b.downloadId);
        }
        v.put("is_read", b.isRead ? 1 : 0);
        v.put("viewposition", b.readPosition);
        v.put("booktype", b.type);
        v.put("bookauthor", b.author);
        v.put("bookname", b.novelName);
        v.put("bookcoverurl", b.coverUrl);
        v.put("booknewchapter", b.latestChapter);
        v.put("bookupdatetime", b.updateTime);
        v.put("bookneednewtime", b.novelUpdateTime);
        v.put("bookdownloadinfo", b.downloadInfo);
        v.put("bookneednew", b.needNew);
        v.put("bookreadtime", b.readTime);
        v.put("bookcurrentchapter", b.getCurrentChapter());
        v.put("currentcid", b.currentCid);
        v.put("attachment", b.attachment);
        v.put("lastcid", b.lastCid);
        v.put("lastchapter", b.lastOfflineChapter);
        v.put("offlineurl", b.url);
        v.put("viewprogress", b.readProgress);
        v.put("bookaccesstime", b.accessTime);
        if (b instanceof OnlineBookInfo) {
            OnlineBookInfo o = (OnlineBookInfo) b;
            v.put("booksrc", o.novelSrc);
            v.put("contenttype", o.contentType);
            v.put("extra", o.extraInfo);
            v.put("flow_duration", o.catalogInfo);
        }
        return v;
    }

    private int update(ContentValues v, String where, String... args) {
        // dataChanged is set before the write, so it is raised even when no row matches.
        dataChanged = true;
        return helper.getWritableDatabase().update(TABLE, v, where, args);
    }

    private int update(long gid, String column, Object value) {
        ContentValues v = new ContentValues();
        // The value is stored as its text, and null clears the column: update(gid, "booktype", 2)
        // puts "2".
        v.put(column, value == null ? null : String.valueOf(value));
        return update(v, "gid=?", id(gid));
    }

    /** Updates the row of the book's gid, or inserts it; auto-buy and free flags are kept. */
    private static void write(SQLiteDatabase db, BaseBookInfo b) {
        ContentValues v = values(b);
        // The update comes first and a row is inserted only when it hits nothing, so a gid already
        // stored is not added twice by this path.
        if (db.update(TABLE, v, "gid=?", new String[]{id(b.gId)}) == 0) {
            db.insert(TABLE, null, v);
        }
    }

    public boolean saveBook(BaseBookInfo book) {
        if (book == null) {
            return false;
        }
        dataChanged = true;
        // Runs on the caller's thread, not on the database executor.
        write(helper.getWritableDatabase(), book);
        return true;
    }

    public boolean saveBook(OnlineBookInfo book, int type) {
        // The caller's object is changed: its type is set before saving.
        book.type = type;
        return saveBook(book);
    }

    /** Saves the book on (type 1) or off (type 2) the shelf, then syncs it to the cloud. */
    public void saveBook(OnlineBookInfo book, boolean onShelf, boolean autoDownload) {
        book.type = onShelf ? 1 : 2;
        saveBook(book);
        // The sync task runs later on the database thread, after the local save has finished.
        submit(new ShelfSyncTask(this, book, autoDownload), null);
    }

    public boolean updateBook(BaseBookInfo book) {
        // Never inserts; false when the book is null or no row has its gid.
        return book != null && update(values(book), "gid=?", id(book.gId)) > 0;
    }

    public boolean addBook(OnlineBookInfo book) {
        return saveBook(book);
    }

    public boolean insertBook(OnlineBookInfo book) {
        return saveBook(book);
    }

    public boolean insertOnlineBook(OnlineBookInfo book) {
        return saveBook(book);
    }

    public boolean updateOnlineBook(OnlineBookInfo book) {
        return updateBook(book);
    }

    /** Puts the book on or off the shelf; with read set it is also marked read. */
    public void updateBook(long gid, boolean onShelf, boolean read) {
        ContentValues v = new ContentValues();
        v.put("booktype", onShelf ? 1 : 2);
        // is_read is only ever set here, never cleared.
        if (read) {
            v.put("is_read", 1);
        }
        update(v, "gid=?", id(gid));
    }

    public void setBookShelfAdded(boolean added, long gid) {
        update(gid, "booktype", added ? 1 : 2);
    }

    /** removed takes the book off the shelf (type 2), else puts it back (type 1). */
    public void setShelfState(long gid, boolean removed, boolean read) {
        updateBook(gid, !removed, read);
    }

    public void markRestoring(long gid) {
        // Puts the book back on the shelf as type 1.
        update(gid, "booktype", 1);
    }

    public void updateBookStatus(long gid, int needNew) {
        update(gid, "bookneednew", needNew);
    }

    public void updateAccessTime(long time, long gid) {
        update(gid, "bookaccesstime", time);
    }

    public void updateEnterTime(long time, long gid) {
        ContentValues v = new ContentValues();
        v.put("bookaccesstime", time);
        v.put("bookreadtime", time);
        update(v, "gid=?", id(gid));
    }

    public void setAutoBuy(long gid, String autoBuy) {
        update(gid, "autobuy", autoBuy);
    }

    public void setAutoBuyState(long gid, String autoBuy) {
        setAutoBuy(gid, autoBuy);
    }

    public void updateChapterStatus(long gid, String autoBuy) {
        setAutoBuy(gid, autoBuy);
    }

    /** deleted drops the book's download link (download_id -1). */
    public void setDeleted(boolean deleted, long gid) {
        // Passing false changes nothing.
        if (deleted) {
            update(gid, "download_id", -1);
        }
    }

    public void markDeleted(boolean deleted, long gid) {
        setDeleted(deleted, gid);
    }

    public void updateDeleteFlag(boolean deleted, long downloadId) {
        if (deleted) {
            ContentValues v = new ContentValues();
            v.put("download_id", -1);
            // Unlike setDeleted, the row is found by its download id rather than its gid.
            update(v, "download_id=?", id(downloadId));
        }
    }

    public int removeById(long gid) {
        dataChanged = true;
        // Only the book's row goes; its entry in the downloads provider is left alone.
        return helper.getWritableDatabase().delete(TABLE, "gid=?", new String[]{id(gid)});
    }

    public int deleteBook(long gid) {
        return removeById(gid);
    }

    public int deleteBookById(long gid) {
        return removeById(gid);
    }

    public void deleteBook(OnlineBookInfo book) {
        dataChanged = true;
        // Runs on the caller's thread against the writable database, with autoDownload false.
        new DeleteShelfItemTransaction(this, book, false).run(helper.getWritableDatabase());
    }

    public void updateBookProgress(int contentType, String progress, String readPosition, String chapterTitle, long gid,
                                   int chapterType, float chapterProgress, String chapterId) {
        updateBookProgressSimple(contentType, progress, readPosition, chapterTitle, gid, chapterProgress, chapterId);
        // chapter_type goes into extra after the columns are written, as a separate update.
        putExtra(gid, "chapter_type", chapterType);
    }

    public void updateBookProgressSimple(int contentType, String progress, String readPosition, String chapterTitle,
                                         long gid, float chapterProgress, String chapterId) {
        ContentValues v = new ContentValues();
        // Unparsable progress text becomes -1, the same value fill uses for unknown progress:
        // "0.35" gives 0.35, "abc" gives -1.
        v.put("viewprogress", NumberParse.toFloat(progress));
        v.put("viewposition", readPosition);
        v.put("bookcurrentchapter", chapterTitle);
        v.put("currentcid", chapterId);
        v.put("contenttype", contentType);
        // Saving progress counts as reading: the read time becomes now and the book is marked
        // read.
        v.put("bookreadtime", System.currentTimeMillis());
        v.put("is_read", 1);
        update(v, "gid=?", id(gid));
        putExtra(gid, "chapter_progress", chapterProgress);
    }

    private void putExtra(long gid, String key, Object value) {
        // Read, change, write back, so the other keys in extra are kept: {"price":"5"} with
        // chapter_type 2 becomes {"price":"5","chapter_type":2}.
        String extra = value("extra", gid);
        try {
            JSONObject json = TextUtils.isEmpty(extra) ? new JSONObject() : new JSONObject(extra);
            json.put(key, value);
            update(gid, "extra", json.toString());
        } catch (JSONException e) {
            // extra that is no JSON object is left as it is
        }
    }

    /**
     * Writes a cloud sync in one transaction: the matched books are updated onto the shelf, the
     * local-only gids (if given) are deleted and the server-only books are inserted.
     */
    public void syncBooks(final List updated, final List localOnlyGids, final List serverOnly) {
        dataChanged = true;
        // The three steps run in this order inside one transaction on the caller's thread; updated
        // must hold OnlineBookInfo and localOnlyGids Long values, and any other element type
        // throws ClassCastException.
        new SQLiteTransaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                if (updated != null) {
                    for (Object o : updated) {
                        updateShelfItem(BookDatabase.this, db, (OnlineBookInfo) o, 1);
                    }
                }
                if (localOnlyGids != null) {
                    for (Object o : localOnlyGids) {
                        // A bare book holding only the gid is enough to delete the row; with
                        // autoDownload false its download stays.
                        OnlineBookInfo b = new OnlineBookInfo();
                        b.gId = (Long) o;
                        deleteShelfItem(BookDatabase.this, db, b, false);
                    }
                }
                if (serverOnly != null) {
                    for (Object o : serverOnly) {
                        // write updates an existing row with the same gid, so a server-only book
                        // that is already stored is overwritten rather than added twice.
                        write(db, (OnlineBookInfo) o);
                    }
                }
                return true;
            }
        }.run(helper.getWritableDatabase());
    }

    /** Writes the item with the given shelf type. */
    public static void updateShelfItem(BookDatabase owner, SQLiteDatabase db, OnlineBookInfo item, int type) {
        // The item's own type is changed before it is written.
        item.type = type;
        write(db, item);
        owner.dataChanged = true;
    }

    /** Deletes the item's row; with autoDownload its download is removed too. */
    public static void deleteShelfItem(BookDatabase owner, SQLiteDatabase db, OnlineBookInfo item, boolean autoDownload) {
        // Only a book with a download link (id 0 or more) has a download to delete.
        if (autoDownload && item.downloadId >= 0) {
            owner.downloadDao.deleteByIds(new long[]{item.downloadId});
        }
        db.delete(TABLE, "gid=?", new String[]{id(item.gId)});
        owner.dataChanged = true;
    }

    /** The rows of the downloads provider that hold downloaded books. */
    public static class DownloadDao {
        public int deleteByIds(long[] ids) {
            // Example: ids {3, 7} give "_id IN (?,?)" with the arguments "3" and "7"; each id is
            // bound, not pasted into the SQL.
            StringBuilder where = new StringBuilder("_id IN (");
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            where.append(')');
            // The delete goes to the downloads provider through the content resolver, not to this
            // database.
            return appContext.getContentResolver().delete(DownloadsContract.myDownloadsUri, where.toString(), args);
        }
    }

    private static final class NumberParse {
        /**
         * Null or non-numeric text gives 0 instead of an exception.
         */
        static long toLong(String s) {
            try {
                return Long.parseLong(s);
            } catch (RuntimeException e) {
                return 0;
            }
        }

        /**
         * Null or non-numeric text gives -1 instead of an exception.
         */
        static float toFloat(String s) {
            try {
                return Float.parseFloat(s);
            } catch (RuntimeException e) {
                return -1f;
            }
        }
    }
}
