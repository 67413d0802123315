/*
 * Ticks the loading bar up by one each second. Each run reposts itself with a 1000 ms delay and
 * then advances the bar. Once progress equals the bar's maximum, it sends message 2 to the main
 * handler.
 */
package app.reader.action;

import android.os.Message;

import org.geometerplus.android.fbreader.FBReader;

public class ProgressUpdater implements Runnable {
    public final FBReader reader;

    public ProgressUpdater(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // The repost comes first and has no condition, so nothing in this method stops the loop,
        // even after the maximum is reached.
        FBReader.getMainHandler(this.reader).postDelayed(this, 1000);
        FBReader.getLoadingBar(this.reader).setProgress(FBReader.getLoadingBar(this.reader).getProgress() + 1);
        FBReader.getLoadingBar(this.reader).invalidate();
        if (FBReader.getLoadingBar(this.reader).getProgress() == FBReader.getLoadingBar(this.reader).getMax()) {
            Message message = new Message();
            message.what = 2;
            FBReader.getMainHandler(this.reader).sendMessage(message);
        }
    }
}
