package tailad;

import readflow.AdStateListener;

/**
 * Loads the ad at a chapter's end and tells a listener how its playing goes.
 */
public class BraveLiaLoader {
    /** The one subscriber to ad events of all chapter-end loaders. */
    public static Object sSubscriber;
    public AdStateListener stateListener;
    public int position;

    /**
     * Sets only the position; stateListener is kept as it was.
     */
    public void reset(int position) {
        this.position = position;
    }
}
