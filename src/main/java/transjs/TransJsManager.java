/*
 * Holds one shared record of the transcoding script's state: a weakly held bridge, whether a load
 * has begun, and the book and source it loads for. refresh() starts a load and clear() resets
 * every field.
 */
package transjs;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The transcoding script of the reader's web page: the bridge it talks to and its load state.
 */
public class TransJsManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    private static TransJsManager sInstance;
    /**
     * Starts as an empty weak reference, so get() yields null until a bridge is stored.
     */
    public Reference bridgeRef = new WeakReference<>(null);
    public int state = STATE_NONE;
    public String bookId;
    public String from;

    public static synchronized TransJsManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransJsManager();
        }
        return sInstance;
    }

    public void refresh(boolean force, String bookId, String from) {
        // A new load starts when it is forced, when nothing is loading, when bookId is null, or
        // when the book differs. For example, refresh(false, "b1", x) while "b1" loads changes
        // nothing, but "b2" replaces both bookId and from.
        if (force || state == STATE_NONE || bookId == null || !bookId.equals(this.bookId)) {
            this.bookId = bookId;
            this.from = from;
            state = STATE_LOADING;
        }
    }

    public void clear() {
        bridgeRef.clear();
        state = STATE_NONE;
        bookId = null;
        from = null;
    }
}
