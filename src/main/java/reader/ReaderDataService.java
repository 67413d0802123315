/*
 * Loads book catalogs for the reader. When the shared repository's catalogCache holds a non-empty
 * chapter list for the book, the catalog is served from there; otherwise a named background task
 * is scheduled through NovelStatUtils. The static loadPiratedCatalog answers a cache hit with a
 * null result and otherwise runs a CatalogRefreshTask. loadCatalog also records the book as the
 * repository's current one and converts the cached catalog into a result. handlePirateMessage
 * dispatches JSON messages by their type field.
 */
package reader;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.ui2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;
import app.rewardvideo.NovelStatUtils;
import app.novel.pirated.PiratedHelper;
import app.reader2.ErrorCallback;
import app.reading.progress.ReadProgress;
import ad.model.CatalogBook;
import model.BookLoadCallback;

public class ReaderDataService {
    public static void loadPiratedCatalog(long id, ErrorCallback errorCallback) {
        // Negative ids are rejected with error code 2; an id of zero passes.
        if (id < 0) {
            Logger.log("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            if (errorCallback != null) {
                errorCallback.onError(2, "bookid is invalid");
            }
            return;
        }
        ReaderDataRepository dataRepository = ReaderSession.repository;
        CatalogBook catalog = null;
        ConcurrentHashMap catalogCallback = dataRepository.catalogCache;
        // The empty-cache check skips the lookup. get boxes the long id to Long, so a hit needs a
        // Long key of equal value.
        if (catalogCallback != null && catalogCallback.size() > 0) {
            catalog = dataRepository.catalogCache.get(id);
        }
        // A cached catalog counts only if it has at least one chapter. An empty one is refreshed
        // just like a miss.
        if (catalog != null && catalog.getChapters().size() > 0) {
            if (errorCallback != null) {
                errorCallback.onResult(null);
            }
        } else {
            NovelStatUtils.executeNamedTask(new CatalogRefreshTask(id, errorCallback), "preloadPiratedCatalog", 1);
        }
    }

    public void handlePirateMessage(String message) {
        // Messages look like {"type": ..., "data": {...}}. Unknown types are ignored, and any
        // parse error or exception is printed and swallowed.
        try {
            JSONObject json = new JSONObject(message);
            String msg = json.optString("type");
            JSONObject data_ = json.optJSONObject("data");
            // Re-dispatches the source and key cached in ReaderCacheManager with {"justRequest":
            // true}, but only when a source is cached.
            if ("pirated_just_request".equals(msg)) {
                String action = ReaderCacheManager.getInstance().cacheSource;
                String chapterId = ReaderCacheManager.getInstance().cacheKey;
                if (!TextUtils.isEmpty(action)) {
                    JSONObject jobject = new JSONObject();
                    try {
                         jobject.put("justRequest", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PiratedHelper helper = PiratedHelper.getInstance();
                    helper.dispatchAction(action, chapterId, jobject.toString());
                }
            } else if ("pirated_preload_chapter".equals(msg)) {
                // optJSONObject gives null when "data" is absent. The resulting
                // NullPointerException ends in the outer catch.
                String url = data_.optString("url");
                ReaderCacheManager.getInstance().preloadNeighborChapters(url);
            } else if ("pirated_reader_map_url_to_menu".equals(msg)) {
                String url = data_.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    PiratedHelper.getInstance().dispatchAction("mapUrlToMenu", url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCatalog(ReadProgress data, boolean freeMode, ErrorCallback errorCallback) {
        // An empty positionId or a negative parsed id is reported as error code 2.
        if (data == null || TextUtils.isEmpty(data.positionId)) {
            Logger.log("ReaderDataService", "loadPiratedCatalog: bookid is empty");
            errorCallback.onError(2, "bookid is empty");
            return;
        }
        long id = NovelUtility.parseLongOrDefault(data.positionId);
        if (id < 0) {
            Logger.log("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            errorCallback.onError(2, " bookid is invalid");
            return;
        }
        // With pirateReadExp set, the result comes straight from the repository's local cache and
        // no task is scheduled.
        if (data.pirateReadExp) {
            errorCallback.onResult(NovelUtility.transferCatalog(ReaderSession.repository.getCatalogFromLocalCache(id)));
            return;
        }
        ReaderDataRepository dataRepository = ReaderSession.repository;
        // This is set before the cache lookup, so the repository holds this book as current even
        // when the answer comes from cache.
        dataRepository.currentBook = data;
        CatalogBook catalog = null;
        ConcurrentHashMap catalogCache = dataRepository.catalogCache;
        if (catalogCache != null && catalogCache.size() > 0) {
            catalog = dataRepository.catalogCache.get(id);
        }
        if (catalog != null && catalog.getChapters().size() > 0) {
            BookLoadCallback back = NovelUtility.transferCatalog(catalog);
            // If transferCatalog yields null or there is no callback, control falls through to the
            // background load, as on a miss.
            if (back != null && errorCallback != null) {
                errorCallback.onResult(back);
                return;
            }
        }
        // Runs PiratedCatalogLoader as a named background task; freeMode, data, the callback and
        // the parsed id go with it.
        NovelStatUtils.executeNamedTask(new PiratedCatalogLoader(this,freeMode, data, errorCallback, id), "loadPiratedCatalog", 1);
    }
}
