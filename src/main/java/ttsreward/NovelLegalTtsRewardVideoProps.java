package ttsreward;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.tts.cache.TtsRewardCache;
import app.tts.model.TtsRewardInfo;
import novel.sdk.ad.base.reward.tts.info.NovelRewardVideoInfo;

/**
 * Voice-reading reward settings by chapter id: the seconds of listening that a video gives, as the
 * chapter's reply offers them; a chapter without an offer gets an empty setting.
 */
public final class NovelLegalTtsRewardVideoProps {
    private static final Map<String, NovelRewardVideoInfo> INFOS = new ConcurrentHashMap<>();

    private NovelLegalTtsRewardVideoProps() {
    }

    public static NovelRewardVideoInfo getRewardInfo(String cid) {
        // A null cid shares the setting stored under the empty key.
        String key = cid == null ? "" : cid;
        NovelRewardVideoInfo info = INFOS.get(key);
        if (info == null) {
            info = new NovelRewardVideoInfo();
            INFOS.put(key, info);
        }
        // Refreshed on every call. rewardNum is divided by 1000 with fractions dropped, so 30000
        // and 30999 both give 30.
        TtsRewardInfo offer = TtsRewardCache.rewardMap.get(key);
        if (offer != null) {
            info.rewardDuration = (int) (offer.rewardNum / 1000L);
        }
        return info;
    }
}
