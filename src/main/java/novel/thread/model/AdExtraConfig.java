package novel.thread.model;

/**
 * Extra settings of a video ad.
 */
public class AdExtraConfig {
    /** A tap opens the fallback detail page once more than half the video is watched. */
    public boolean jumpByProgress;
}
