package app.speedmenu;

import app.reader.render.TtsManager;

/**
 * Cancels the TTS countdown and removes the listener registered under the class of
 * ToneMenu.current. The constructor argument is not kept.
 */
public class TtsRestartTask implements Runnable {

    public TtsRestartTask(ToneMenu root) {
    }

    @Override
    public void run() {
        TtsManager.getInstance().cancelCountdown();
        // ToneMenu.current must be non-null when this runs.
        TtsManager.getInstance().removeListener(ToneMenu.current.getClass());
    }

}
