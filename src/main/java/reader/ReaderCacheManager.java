/*
 * Process-wide reader cache: a lazily created singleton that keeps chapter BookInfo objects by
 * chapter id, per-book hijack ids, and per-chapter preload times. Chapters enter through
 * addChapterToCache or cacheChapter. preloadNeighborChapters looks up the current chapter's
 * neighbours and calls preloadChapter for the missing ones; preloadChapter throttles repeats and
 * asks PiratedHelper to fetch the content. updateCacheInfo sends the pending cacheData to the
 * reader page as a JSON event, and resetChapterCache drops every chapter except the current one.
 */
package reader;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.reading.progress.ReadProgress;
import app.reader.download.buy.NovelBonusModel;
import ad.model.OnlineBookInfo;
import telrevo.TelreVoHelper;
import app.novel.catalog.NovelUtility;
import app.novel.reader.ReaderHelper;
import json.JsonHelper;
import app.novel.ui2.Logger;
import model.BookInfo;
import novel.util2.NovelUtils;
import app.novel.pirated.PiratedHelper;
import app.fennovex.BookDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderCacheManager {
    public static ReaderCacheManager instance = null;
    public Object cacheData;
    public String cacheKey;
    /**
     * Kind of cacheData. A negative value makes updateCacheInfo do nothing, 2 means a
     * NovelBonusModel that is flattened to a map, and any other value is sent as is.
     */
    public int cacheDataType;
    public String cacheSource;
    public ConcurrentHashMap<String, BookInfo> chapterCache = new ConcurrentHashMap<>();
    public BookInfo currentChapter;
    public String hijackSlog;
    /**
     * Minimum milliseconds between two preload requests for the same chapter id; with 1000, a
     * second call 400 ms after the first is dropped.
     */
    public long preloadIntervalMillis = 1000;
    /**
     * Last preload request time per chapter id, written before the network check in
     * preloadChapter.
     */
    public ConcurrentHashMap<String, Long> preloadTimestamps = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> hijackIds = new ConcurrentHashMap<>();

    /**
     * Creates the singleton on first use, taking the lock only while it is still null, so later
     * calls skip the lock.
     */
    public static ReaderCacheManager getInstance() {
        if (instance == null) {
            synchronized (ReaderCacheManager.class) {
                if (instance == null) {
                    instance = new ReaderCacheManager();
                }
            }
        }
        return instance;
    }

    public void updateCacheInfo() {
        if (this.cacheDataType >= 0) {
            // cacheData must be non-null whenever cacheDataType is non-negative, since toString is
            // called on it; an empty string means no event is sent.
            if (TextUtils.isEmpty(this.cacheData.toString())) {
                return;
            }
            Object data = null;
            // For type 2, only a NovelBonusModel is converted, to a map with cid, content and
            // title; any other object leaves data null, and the event still goes out with a null
            // cacheData.
            if (this.cacheDataType == 2) {
                try {
                    if ((this.cacheData instanceof NovelBonusModel)) {
                        NovelBonusModel novelBonusModel = (NovelBonusModel) this.cacheData;
                        HashMap<String, Object> chapterMap = new HashMap<>();
                        data = chapterMap;
                        chapterMap.put("cid", novelBonusModel.getCid());
                        chapterMap.put("content", novelBonusModel.getContent());
                        chapterMap.put("title", novelBonusModel.getTitle());
                    }
                } catch (Exception e) {
                    Logger.warn(e.toString());
                    data = null;
                }
            } else {
                data = this.cacheData;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("dataType", Integer.valueOf(this.cacheDataType));
            map.put("cacheData", data);
            ReaderHelper.sendReaderEvent("updatePiratedReaderCacheInfo", new JsonHelper().toJson(map));
        }
    }

    public void addChapterToCache(BookInfo chapterInfo) {
        if (chapterInfo != null) {
            if (!TextUtils.isEmpty(chapterInfo.chapterId)) {
                this.chapterCache.put(chapterInfo.chapterId, chapterInfo);
            }
        }
    }

    /**
     * An empty currentCid returns before anything is cleared. Otherwise the map is emptied but the
     * entry for currentCid is put back if it existed: with a, b and c cached and currentCid b,
     * only b remains. currentChapter becomes null either way.
     */
    public void resetChapterCache(String currentCid) {
        if (TextUtils.isEmpty(currentCid)) {
            return;
        }
        // The entry is read before the clear so that it survives the clear.
        BookInfo currentChapter = this.chapterCache.get(currentCid);
        this.currentChapter = null;
        ConcurrentHashMap<String, BookInfo> map = this.chapterCache;
        if (map != null) {
            map.clear();
        }
        if (currentChapter != null) {
            this.chapterCache.put(currentCid, currentChapter);
        }
    }

    /**
     * Records the hijack id in memory first, then also writes it as the hijackid key into the
     * saved book's extraInfo JSON. A book missing from the database leaves only the memory entry.
     * A bid that is not a number is logged, not thrown, and also leaves only the memory entry.
     */
    public void addHijackIdToBook(String bid, String hijackId) {
        this.hijackIds.put(bid, hijackId);
        try {
            OnlineBookInfo book = BookDatabase.getInstance().findBook(Long.parseLong(bid));
            if (book == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject(book.extraInfo);
            jSONObject.put("hijackid", hijackId);
            book.extraInfo = jSONObject.toString();
            BookDatabase.getInstance().updateBook(book);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Adds nothing if the cid is already cached. With a current chapter, the entry is built from
     * that chapter and the model; without one, from "1" and the model. A failed build leaves
     * chapter null, which addChapterToCache ignores.
     */
    public void cacheChapter(NovelBonusModel bonusModel) {
        if (getChapterFromCache(bonusModel.getCid()) == null) {
            BookInfo currentChapter = getInstance().currentChapter;
            BookInfo chapter = null;
            if (currentChapter != null) {
                try {
                    chapter = NovelUtility.buildCatalogInfo(currentChapter, bonusModel);
                } catch (Exception e) {
                    Logger.info("updateChapterToMemoryCache", e.toString());
                }
            } else {
                try {
                    chapter = NovelUtility.toBookInfo("1", bonusModel);
                } catch (Exception e2) {
                    Logger.info("updateChapterToMemoryCache", e2.toString());
                }
            }
            addChapterToCache(chapter);
        }
    }

    /**
     * An empty cid gives null just like a missing one.
     */
    public BookInfo getChapterFromCache(String cid) {
        ConcurrentHashMap<String, BookInfo> map;
        if (!TextUtils.isEmpty(cid) && (map = this.chapterCache) != null) {
            return map.get(cid);
        }
        return null;
    }

    /**
     * Skips chapters already cached or requested within preloadIntervalMillis. The time is stored
     * before the network check, so an offline attempt still blocks retries for the interval.
     */
    public final void preloadChapter(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        ConcurrentHashMap<String, BookInfo> map = this.chapterCache;
        if (map != null && map.containsKey(cid)) {
            return;
        }
        Long lastPreloadTime = this.preloadTimestamps.get(cid);
        if (lastPreloadTime != null) {
            if (System.currentTimeMillis() - lastPreloadTime.longValue() < this.preloadIntervalMillis) {
                return;
            }
        }
        this.preloadTimestamps.put(cid, Long.valueOf(System.currentTimeMillis()));
        JSONObject jSONObject = new JSONObject();
        try {
            // Marks the request as a preload; loadChapterContent sends the same action with false.
            jSONObject.put("preloadChapter", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TelreVoHelper.getAppContext();
        if (NovelUtils.isNetworkConnecting()) {
            PiratedHelper.getInstance().dispatchAction("getContent", cid, jSONObject.toString());
        }
    }

    /**
     * An empty id falls back to the repository's current book chapter id. If an id is present but
     * that chapter is not cached, nothing is preloaded.
     */
    public void preloadNeighborChapters(String currentChapterId) {
        if (TextUtils.isEmpty(currentChapterId)) {
            ReadProgress currentBook = ReaderSession.repository.currentBook;
            if (currentBook != null) {
                currentChapterId = currentBook.chapterId;
            }
        }
        if (!TextUtils.isEmpty(currentChapterId) && getChapterFromCache(currentChapterId) == null) {
            return;
        }
        BookInfo currentInfo = getChapterFromCache(currentChapterId);
        String preloadPrevId = null;
        // The previous side looks up to two chapters back. If the previous chapter is already
        // cached, the one before it is preloaded instead: current c5 with c4 cached and c3 missing
        // preloads c3.
        if (currentInfo != null) {
            BookInfo prevCache = getChapterFromCache(currentInfo.prevChapterId);
            if (prevCache == null) {
                preloadPrevId = currentInfo.prevChapterId;
            } else if (getChapterFromCache(prevCache.prevChapterId) == null) {
                preloadPrevId = prevCache.prevChapterId;
            }
        }
        String preloadNextId = null;
        BookInfo currentInfo2 = getChapterFromCache(currentChapterId);
        // The next side looks only one chapter ahead.
        if (currentInfo2 != null && getChapterFromCache(currentInfo2.nextChapterId) == null) {
            preloadNextId = currentInfo2.nextChapterId;
        }
        if (!TextUtils.isEmpty(preloadPrevId)) {
            preloadChapter(preloadPrevId);
        }
        if (!TextUtils.isEmpty(preloadNextId)) {
            preloadChapter(preloadNextId);
        }
    }
}
