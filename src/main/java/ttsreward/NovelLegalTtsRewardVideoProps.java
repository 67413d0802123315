package ttsreward;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.sdk.ad.base.reward.tts.info.NovelRewardVideoInfo;

/**
 * Voice-reading reward settings by chapter id; a chapter without one gets an empty setting.
 */
public final class NovelLegalTtsRewardVideoProps {
    private static final Map<String, NovelRewardVideoInfo> INFOS = new ConcurrentHashMap<>();

    private NovelLegalTtsRewardVideoProps() {
    }

    public static NovelRewardVideoInfo getRewardInfo(String cid) {
        String key = cid == null ? "" : cid;
        NovelRewardVideoInfo info = INFOS.get(key);
        if (info == null) {
            info = new NovelRewardVideoInfo();
            INFOS.put(key, info);
        }
        return info;
    }
}
