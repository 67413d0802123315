/*
 * Waits on the calling thread for voice playback to start, then posts DelayedRefreshTask to the
 * executor whether playback started or not.
 */
package novel.tts;

import android.os.SystemClock;

import app.rewardvideo.NovelStatUtils;
import novel.voice.VoiceController;

public class WaitForPlayerTask implements Runnable {

    public final long startTime;

    public WaitForPlayerTask(VoicePresenter presenter, long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Poll until the player is ready, giving up after three seconds
        while (!VoiceController.getInstance().isPlaying) {
            // startTime must come from System.currentTimeMillis. Example: at 2900 ms elapsed the
            // loop sleeps once more, then stops at 3200 ms if playback has still not started.
            if (System.currentTimeMillis() - startTime >= 3000L) {
                break;
            }
            SystemClock.sleep(300L);
        }
        NovelStatUtils.postToExecutor(new DelayedRefreshTask(this));
    }
}
