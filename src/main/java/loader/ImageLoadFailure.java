package loader;

/**
 * Why an image load failed, passed to ImageLoadingListener.onLoadingFailed.
 */
public class ImageLoadFailure {
}
