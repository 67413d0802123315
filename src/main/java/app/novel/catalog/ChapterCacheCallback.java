/*
 * Caches a chapter result whose status is 100. The model is stored in the shared
 * DataServiceCallbackImpl.mCachedData map under cacheKey and registered with VelroRaRepository as
 * a BookCacheEntry. The reader is then asked to reset and repaint.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import app.velrora.BookCacheEntry;
import app.velrora.VelroRaRepository;
import app.reader.download.buy.NovelBonusModel;
import app.reading.progress.ReaderManager;
import telrevo.TelreVoHelper;
import novel.util2.ApiCallback;

public final class ChapterCacheCallback implements ApiCallback {
    public final String cacheKey;
    public final String source;
    public final int sourceType;

    public ChapterCacheCallback(String cacheKey, String source, int sourceType) {
        this.cacheKey = cacheKey;
        this.source = source;
        this.sourceType = sourceType;
    }

    @Override // novel.util2.ApiCallback
    public void onBegin() {
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object result) {
        NovelBonusModel novelBonusModel = (NovelBonusModel) result;
        if (novelBonusModel.getStatus() == 100) {
            // Content is blanked before caching, so the stored model keeps only metadata such as
            // gid, cid and chapter source.
            novelBonusModel.setContent("");
            HashMap map = DataServiceCallbackImpl.mCachedData;
            // When the shared map is null, nothing is cached, registered or repainted.
            if (map != null) {
                map.put(this.cacheKey, novelBonusModel);
                BookCacheEntry entry = new BookCacheEntry(this.source, this.sourceType, this.cacheKey, novelBonusModel.getGid(), novelBonusModel.getCid(), novelBonusModel.getChapterSource());
                VelroRaRepository.INSTANCE.cacheAdById(entry);
                // The repaint comes last, after the map and repository both hold the new entry.
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("resetAndRepaint", null);
            }
        }
    }
}
