package novel.sdk.ad.base.reward.tts.info;

/**
 * The multi-reward voice-reading state of a chapter: the reward time still left.
 */
public class NovelMultiRewardVideoInfo {
    /**
     * Defaults to 0 until the caller fills it in.
     */
    public long totalLeftTime;
}
