package novel.thread.model;

/**
 * Limits for the download ad appended to the reader banner.
 */
public class BannerAdConfig {
}
