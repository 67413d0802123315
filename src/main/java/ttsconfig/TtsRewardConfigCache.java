package ttsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.core.reader.data.model.bean.config.TtsJiliData;

/**
 * Voice reward settings by book id; a book without one gets an empty setting.
 */
public final class TtsRewardConfigCache {
    private static final Map<String, TtsJiliData> CACHE = new ConcurrentHashMap<>();

    private TtsRewardConfigCache() {
    }

    public static TtsJiliData get(String bookId) {
        String key = bookId == null ? "" : bookId;
        TtsJiliData data = CACHE.get(key);
        if (data == null) {
            data = new TtsJiliData();
            CACHE.put(key, data);
        }
        return data;
    }
}
