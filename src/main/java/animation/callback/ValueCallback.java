package animation.callback;

/**
 * Supplies an animated value in place of the keyframes' own.
 */
public interface ValueCallback {
}
