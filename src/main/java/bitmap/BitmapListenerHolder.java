package bitmap;

/**
 * The one listener that receives the bitmaps of removed ad views; none until one is set.
 */
public abstract class BitmapListenerHolder {
    /**
     * Static, so there is one listener for the whole process; setting another replaces it.
     */
    public static BitmapListener listener;
}
