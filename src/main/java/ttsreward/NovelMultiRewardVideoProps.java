/*
 * Stores multi-reward video info per chapter for the whole process. The first request for a
 * chapter creates and keeps an empty entry, so callers never get null and changes to the returned
 * object persist.
 */
package ttsreward;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.sdk.ad.base.reward.tts.info.NovelMultiRewardVideoInfo;

/**
 * Multi-reward voice-reading state by chapter id; a chapter without one gets an empty state.
 */
public final class NovelMultiRewardVideoProps {
    private static final Map<String, NovelMultiRewardVideoInfo> INFOS = new ConcurrentHashMap<>();

    private NovelMultiRewardVideoProps() {
    }

    public static NovelMultiRewardVideoInfo getRewardInfo(String cid) {
        // A null cid maps to the empty-string key, because ConcurrentHashMap rejects null keys;
        // every null id shares that one entry.
        String key = cid == null ? "" : cid;
        NovelMultiRewardVideoInfo info = INFOS.get(key);
        if (info == null) {
            info = new NovelMultiRewardVideoInfo();
            INFOS.put(key, info);
        }
        return info;
    }
}
