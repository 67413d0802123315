package app.tts.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.tts.model.TtsRewardInfo;

/**
 * The listening-time offers of the chapters read so far, by chapter id; a null entry means none.
 */
public final class TtsRewardCache {
    /**
     * Single calls are synchronized, but iterating must hold the map's own lock. Any code may put
     * or remove entries.
     */
    public static final Map<String, TtsRewardInfo> rewardMap = Collections.synchronizedMap(new HashMap<>());

    private TtsRewardCache() {
    }
}
