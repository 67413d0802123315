package media;

/**
 * The video of an ad as the banner config gives it.
 */
public class VideoInfo {
    /**
     * The video address, kept exactly as the config gives it.
     */
    public String url;
    public String cover;
    /** Seconds. */
    public int duration;
}
