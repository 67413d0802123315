/*
 * Runnable that stops voice playback through the current ReaderController when voice is playing
 * but owner is no longer active per ReadingProgress.isActive. It does nothing otherwise, or when
 * ActivityHolder holds no controller.
 */
package app.range;

import app.reader2.ActivityHolder;
import app.novel.reader.ReaderHelper;

import reader.controller.ReaderController;
import app.reader.progress.ReadingProgress;

public class ScreenRefreshTask implements Runnable {
    public final ReadingProgress owner;

    public ScreenRefreshTask(ReadingProgress owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (ReaderHelper.isVoicePlaying() && !ReadingProgress.isActive(owner)) {
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller != null) {
                controller.stopVoicePlay();
            }
        }
    }
}
