/*
 * Posted from VipStateListener after membership state is updated: it has the voice controller
 * notify player state through the presenter's action handler, then shows the tone menu.
 */
package novel.tts;

import novel.voice.VoiceController;
import reader.tone.ToneMenuManager;

public class ProfileUpdateTask implements Runnable {

    public final VipStateListener vipListener;

    public ProfileUpdateTask(VipStateListener vipStateListener) {
        this.vipListener = vipStateListener;
    }

    @Override
    public void run() {
        VoiceController.getInstance().notifyPlayerState(vipListener.host.actionHandler);
        ToneMenuManager.getInstance().showToneMenu(true);
    }
}
