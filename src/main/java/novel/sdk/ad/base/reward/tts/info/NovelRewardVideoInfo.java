package novel.sdk.ad.base.reward.tts.info;

/**
 * The voice-reading reward a chapter's ad video grants: seconds of free listening.
 */
public class NovelRewardVideoInfo {
    /**
     * Defaults to 0 until the caller fills it in.
     */
    public int rewardDuration;
}
