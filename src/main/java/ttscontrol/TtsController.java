package ttscontrol;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * State of voice reading as the reader sees it: whether it plays, is busy, plays in the background
 * and whether the reader is visible.
 */
public class TtsController {
    private static TtsController sInstance;
    public boolean active;
    public boolean busy;
    public boolean backgroundPlay;
    public boolean readerVisible;
    public boolean menuPrepared;
    public WeakReference<Activity> activityRef;

    public static synchronized TtsController getInstance() {
        if (sInstance == null) {
            sInstance = new TtsController();
        }
        return sInstance;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Clears playing and busy. backgroundPlay and readerVisible stay as they are.
     */
    public void stop() {
        active = false;
        busy = false;
    }

    /**
     * Only marks the reader hidden. Playback goes on until onStop.
     */
    public void onPause(Activity activity) {
        readerVisible = false;
    }

    /**
     * Leaving the screen stops voice reading unless background play is on.
     */
    public void onStop() {
        readerVisible = false;
        if (!backgroundPlay) {
            stop();
        }
    }

    public void prepareMenu() {
        menuPrepared = true;
    }
}
