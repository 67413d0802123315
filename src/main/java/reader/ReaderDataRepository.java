/*
 * Central reader data source, shared through ReaderSession. It caches catalogs by book id and
 * chapters by chapter id in memory, tracks the current book and chapter, and sends server requests
 * through NovelHttpManagerKt; their outcomes return through this package's listener classes.
 * Catalog lookups try memory first, then a local file, and keep a file hit in memory. Catalog,
 * chapter, chapter extra and hijack gid requests each pair a success listener with a failure
 * listener. loadChapterContent instead dispatches a getContent action to PiratedHelper, but only
 * once the guide has been shown.
 */
package reader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.CatalogApiResult;
import api.ChapterApiResult;
import api.ChapterExtraApiResult;
import app.reading.progress.ReadProgress;
import ad.model.CatalogBook;
import ad.model.CatalogItem;
import app.novel.catalog.NovelUtility;
import http.NovelHttpManagerKt;
import app.hypertext.HypertextAdManager;
import novel.jsbridge.NovelCoreJsInterface;
import app.novel.ui2.Logger;
import model.BookExtra;
import model.BookInfo;
import model.BookLoadCallback;
import model.ChapterInfo;
import app.velrora.AdResultListener;
import novel.util2.NovelUtils;
import novel.util2.TaskType;
import app.novel.pirated.PiratedBase;
import app.novel.pirated.PiratedHelper;
import app.reader2.ErrorCallback;
import app.reader2.TextCallback;
import util.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderDataRepository {
    /**
     * Set by ReaderLifecycleCallback when the page moves to a cached chapter with a new index;
     * cleared on attach.
     */
    public BookInfo currentChapter;
    public ReadProgress currentBook;
    public boolean chapterRequestPending = false;
    public ChapterLoadTask chapterLoadTask;
    public boolean useCache = false;
    public int pendingRetries = 1;
    public ConcurrentHashMap<Long, CatalogBook> catalogCache = new ConcurrentHashMap<>();
    /**
     * Values are read back as BookExtra by loadPendingCatalog; cleared on attach.
     */
    public ConcurrentHashMap<Long, Object> pendingCatalogs = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, BookInfo> chapterCache = new ConcurrentHashMap<>();

    public ReaderDataRepository(CatalogLoadCallback catalogLoadCallback) {
    }

    /**
     * Returns null unless positionId parses to a positive id. Otherwise it returns transferCatalog
     * of the local catalog, which is null when neither memory nor the file holds one.
     */
    public BookLoadCallback getCatalogForBook(ReadProgress progress) {
        long bid = NovelUtility.parseLongOrDefault(progress.positionId);
        if (bid > 0) {
            return NovelUtility.transferCatalog(getCatalogFromLocalCache(bid));
        }
        return null;
    }

    /**
     * Linear scan for the first cached chapter whose chapterIndex matches. Map order is
     * unspecified, so with duplicate indexes any one of them may come back. A negative index or an
     * empty cache gives null.
     */
    public BookInfo getChapterFromMemoryCacheByIndex(int chapterIndex) {
        BookInfo chapter = null;
        if (chapterIndex < 0) {
            return null;
        }
        if (chapterIndex >= 0 && this.chapterCache.size() != 0) {
            for (Map.Entry<String, BookInfo> entry : this.chapterCache.entrySet()) {
                BookInfo chapterInfo = entry.getValue();
                if (chapterInfo != null) {
                    if (chapterInfo.chapterIndex == chapterIndex) {
                        chapter = chapterInfo;
                        break;
                    }
                }
            }
            if (chapter != null) {
                Logger.debug("ReaderDataRepository", "getChapterFromMemoryCache success by chapterIndex" + chapterIndex);
            }
            return chapter;
        }
        return chapter;
    }

    public BookInfo getChapterFromMemoryCacheById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        BookInfo chapter = this.chapterCache.get(chapterId);
        if (chapter != null) {
            Logger.debug("ReaderDataRepository", "getChapterFromMemoryCache success: by chapterId" + chapterId);
        }
        return chapter;
    }

    /**
     * Looks up the pending catalog of the current book and always returns null.
     */
    public BookExtra checkCurrentBook() {
        ReadProgress book = this.currentBook;
        if (book == null) {
            return null;
        }
        loadPendingCatalog(book);
        return null;
    }

    /**
     * On a memory miss, the catalog file named after gid is read and, if found, kept in memory so
     * later calls skip the file; null when neither source has it.
     */
    public CatalogBook getCatalogFromLocalCache(long gid) {
        CatalogBook catalogFromCache = this.catalogCache.get(gid);
        if (catalogFromCache == null) {
            catalogFromCache = NovelUtility.loadCatalogFromFile(String.valueOf(gid));
            Logger.debug("ReaderDataRepository", "getCatalogFromLocalCatalogFile");
            if (catalogFromCache != null) {
                this.catalogCache.put(gid, catalogFromCache);
                return catalogFromCache;
            }
        }
        return catalogFromCache;
    }

    /**
     * Sends gid as the only parameter; both outcome listeners report code 2.
     */
    public void loadCatalogFromServer(long gid, ErrorCallback callback) {
        Logger.debug("ReaderDataRepository", "loadCatalogFromServer");
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelHttpManagerKt.request("piratedchapter", TaskType.PIRATED_CHAPTER, params, CatalogApiResult.class, new CatalogLoadCallback(this, callback, gid), new CatalogLoadErrorCallback(this, callback));
    }

    /**
     * Returns without any request or callback when cid is empty or gid is negative; gid 0 is still
     * sent.
     */
    public void loadChapterFromServer(long gid, String cid, ErrorCallback callback) {
        if (TextUtils.isEmpty(cid) || gid < 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("ReaderDataRepository", "NovelHttpManagerKt.request");
        NovelHttpManagerKt.request("piratedcontent", TaskType.PIRATED_CONTENT, params, ChapterApiResult.class, new ChapterFallbackCallback(this, callback, cid), new ChapterFallbackErrorCallback(this, callback));
    }

    /**
     * Builds a 1001-item catalog locally in which only zero-based position 500 is the given
     * chapter, marks it as from the pirated site, and stores it under gid through cacheCatalog.
     */
    public void loadCatalogFromPiratedWebSite(long gid, ReadProgress book, CatalogItem chapter) {
        Logger.debug("ReaderDataRepository", "loadCatalogFromPiratedWebSite");
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The given chapter is placed between 500 placeholder items on each side.
        List<CatalogItem> catalogList = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            CatalogItem padding = new CatalogItem();
            padding.setCid("1");
            catalogList.add(padding);
        }
        catalogList.add(chapter);
        for (int i = 0; i < 500; i++) {
            CatalogItem padding = new CatalogItem();
            padding.setCid("1");
            catalogList.add(padding);
        }
        CatalogBook data = new CatalogBook();
        data.setFromPiratedSite(true);
        data.setChapters(catalogList);
        data.setBookId(String.valueOf(gid));
        cacheCatalog(data);
    }

    /**
     * Records a new ChapterLoadTask and clears chapterRequestPending first, so the latest request
     * is kept even when nothing is sent. Until the guide has been shown, only the chapter id is
     * remembered in NovelCoreJsInterface.lastChapterId. After that, chapter must be non-null
     * because its id is read unchecked.
     */
    public void loadChapterContent(BookInfo chapter, int retryIndex, ErrorCallback callback) {
        this.chapterLoadTask = new ChapterLoadTask(this, chapter, callback);
        this.chapterRequestPending = false;
        if (!NovelCoreJsInterface.guideShown) {
            if (chapter != null && !TextUtils.isEmpty(chapter.chapterId)) {
                NovelCoreJsInterface.lastChapterId = chapter.chapterId;
                return;
            }
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("preloadChapter", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PiratedHelper.getInstance().dispatchAction("getContent", chapter.chapterId, extra.toString());
    }

    /**
     * The signature is the hex MD5 of a fixed salt followed by the same time sent as req_time, so
     * both fields must come from one reading of the clock.
     */
    public void requestHijackGid(String name, String cpName, String author, String category, String coverUrl, TextCallback callback) {
            JSONObject params = new JSONObject();
            try {
            long time = System.currentTimeMillis();
            params.put("book_name", name);
            params.put("cp_name", cpName);
            params.put("author", author);
            params.put("category", category);
            params.put("cover_image", coverUrl);
            params.put("req_time", time);
            params.put("hijackSlog", ReaderCacheManager.getInstance().hijackSlog);
            params.put("sign", NovelUtils.md5Hex(("SIGN_SALT_PLACEHOLDER_" + time).getBytes(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelHttpManagerKt.request("hijackgid", TaskType.HIJACK_GID, params, PiratedBase.class, new HijackGidCallback(this, callback), new HijackGidErrorCallback(this, callback));
    }

    /**
     * Sends a null cid when chapter.chapterInfo is absent. Unlike loadChapterFromServer it checks
     * no arguments, so book and chapter must be non-null.
     */
    public void loadChapterByCid(ReadProgress book, BookInfo chapter, ErrorCallback callback) {
            long bid = NovelUtility.parseLongOrDefault(book.positionId);
        ChapterInfo chapterInfo = chapter.chapterInfo;
        String cid = chapterInfo != null ? chapterInfo.cid : null;
            JSONObject params = new JSONObject();
            try {
            params.put("gid", bid);
            params.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("ReaderDataRepository", "NovelHttpManagerKt.request");
        NovelHttpManagerKt.request("piratedcontent", TaskType.PIRATED_CONTENT, params, ChapterApiResult.class, new ChapterLoadCallback(this, callback, cid, chapter), new ChapterLoadErrorCallback(this, callback));
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public BookInfo getChapterFromMemoryCache(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        return getChapterFromMemoryCacheById(cid);
    }

    /**
     * Only a negative book id returns null early; bid 0 is still looked up.
     */
    public BookExtra loadPendingCatalog(ReadProgress book) {
            long bid = NovelUtility.parseLongOrDefault(book.positionId);
        if (bid < 0) {
            return null;
        }
        // The book's pending catalog extra, or null while none is pending.
        return (BookExtra) this.pendingCatalogs.get(bid);
    }

    /**
     * Asks for the adbanner, popup and ttsad extras of gid. When the current book has
     * pirateReadExp set, gid is blanked and the book is identified by author and display name as a
     * hijack query. On success the hypertext show switch is turned off and the result goes to the
     * callback, which must be non-null.
     */
    public void loadChapterExtra(long gid, ErrorCallback callback) {
            JSONObject jSONObject = new JSONObject();
            try {
            jSONObject.put("gid", gid);
            jSONObject.put("infos", "adbanner|popup|ttsad");
            if (this.currentBook != null && this.currentBook.pirateReadExp) {
                jSONObject.put("gid", "");
                jSONObject.put("author", this.currentBook.pirateAuthor);
                jSONObject.put("query", this.currentBook.displayName);
                jSONObject.put("fromaction", "hijack");
                jSONObject.put("hijackSlog", ReaderCacheManager.getInstance().hijackSlog);
            }
        } catch (JSONException e) {
                e.printStackTrace();
            }
        NovelHttpManagerKt.request("piratedcontentextra", TaskType.PIRATED_CONTENT_EXTRA, jSONObject, ChapterExtraApiResult.class, new AdResultListener() {
            @Override // app.velrora.AdResultListener
            public void accept(Object result) {
                ObjectUtils.check(result);
                HypertextAdManager.getInstance().recordShowSwitch(false);
                callback.onResult(result);
            }
        }, new ChapterExtraErrorCallback(this, callback));
    }

    /**
     * Books whose id parses negative are skipped; an existing entry with the same id is replaced.
     */
    public void cacheCatalog(CatalogBook catalog) {
        long bookId = NovelUtility.parseLongOrDefault(catalog.getBookId());
        if (bookId >= 0) {
        this.catalogCache.put(bookId, catalog);
       }
    }

    /** How the page groups the catalog (2: grouped). */
    public int menuType;
}
