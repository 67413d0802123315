/*
 * Sleeps 200 ms on the calling thread, then hides the voice controller's main menu and calls
 * gotoPosition; the constructor ignores its argument.
 */
package novel.tts;

import android.os.SystemClock;

import novel.voice.VoiceController;

public class DelayedRefreshTask implements Runnable {

    public DelayedRefreshTask(WaitForPlayerTask parent) {
    }

    @Override
    public void run() {
        SystemClock.sleep(200L);
        VoiceController.getInstance().hideMainMenu();
        VoiceController.getInstance().gotoPosition();
    }
}
