package advideo;

/**
 * The video of a chapter-end ad as its player is given it.
 */
public class AdVideoData {
}
