package ttsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novelsdk.core.reader.widget.tts.data.entity.TtsRewardData;

/**
 * Voice reward settings by book id; a book without one gets an empty setting.
 */
public final class TtsRewardConfigCache {
    private static final Map<String, TtsRewardData> CACHE = new ConcurrentHashMap<>();

    private TtsRewardConfigCache() {
    }

    public static TtsRewardData get(String bookId) {
        String key = bookId == null ? "" : bookId;
        TtsRewardData data = CACHE.get(key);
        if (data == null) {
            data = new TtsRewardData();
            CACHE.put(key, data);
        }
        return data;
    }
}
