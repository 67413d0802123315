package api;

/**
 * A DSP feed ad, as its listener is told of it.
 */
public interface FeedAd {
}
