/*
 * Performs one-time setup: creates the shared TtsEngine the first time init gets a non-null
 * context, then records that this is done.
 */
package ttsinit;

import android.content.Context;

import ttsengine.TtsEngine;

/**
 * Sets the voice engine up once.
 */
public final class TtsInitializer {
    private static boolean sInitialized;

    private TtsInitializer() {
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static synchronized void init(Context context) {
        // A null context leaves the flag false, so a later call can still initialize.
        // Synchronized, so two first calls do not both run the setup.
        if (!sInitialized && context != null) {
            TtsEngine.getInstance();
            sInitialized = true;
        }
    }
}
