/*
 * Runnable that reads the controller's current audio position and passes it to onPlayProgress; the
 * controller hands it to a CountDownTimer2 built with 100L.
 */
package app.voice.ui;

public class ProgressTicker implements Runnable {
    public final VoiceReadController controller;

    public ProgressTicker(VoiceReadController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        VoiceReadController voiceReadController = controller;
        voiceReadController.onPlayProgress(voiceReadController.audioStrategy.getCurrentPosition());
    }
}
