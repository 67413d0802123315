package app.tts2;

import android.content.Context;

/**
 * The context of the read-aloud session, bound when a book is loaded and dropped on release.
 */
public final class SpeechSessionManager {
    private static SpeechSessionManager instance;

    private Context context;

    public static synchronized SpeechSessionManager getInstance() {
        if (instance == null) {
            instance = new SpeechSessionManager();
        }
        return instance;
    }

    public void bind(Context context) {
        // Only the application context is kept, so a bound Activity is not held.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void release() {
        context = null;
        // After release, getInstance makes a new, unbound manager, and references to the old one
        // see a null context.
        synchronized (SpeechSessionManager.class) {
            instance = null;
        }
    }
}
