package ttsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.novel.catalog.NovelUtility;
import app.tts.cache.TtsRewardCache;
import app.tts.model.TtsRewardInfo;
import novel.core.reader.data.model.bean.config.TtsJiliData;

/**
 * Voice reward settings by book id, filled from the offer of listening time that the reply of the
 * chapter being read gave; a book without one gets an empty setting.
 */
public final class TtsRewardConfigCache {
    private static final Map<String, TtsJiliData> CACHE = new ConcurrentHashMap<>();

    private TtsRewardConfigCache() {
    }

    public static TtsJiliData get(String bookId) {
        // A null book id shares the setting stored under the empty key.
        String key = bookId == null ? "" : bookId;
        TtsJiliData data = CACHE.get(key);
        if (data == null) {
            data = new TtsJiliData();
            // An empty setting is stored on first use, so later calls and the offer below update
            // the same object.
            CACHE.put(key, data);
        }
        // The offer is looked up by the current chapter id, not by bookId, and it overwrites the
        // fields on every call.
        TtsRewardInfo offer = TtsRewardCache.rewardMap.get(NovelUtility.getCurrentCid());
        if (offer != null) {
            data.titleDefault = offer.title;
            data.titleAlt = offer.noTimeTitle;
            data.desc = offer.content;
            data.button1Text = offer.noVipBtn;
            data.button2Text = offer.vipBtn;
            data.rewardDuration = offer.rewardNum;
            data.drawCount = offer.retryNum;
        }
        return data;
    }
}
