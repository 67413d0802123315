package ad.video.player;

/**
 * Watches the exposure of an in-reader video ad while its player runs.
 */
public interface PlayerListener {
}
