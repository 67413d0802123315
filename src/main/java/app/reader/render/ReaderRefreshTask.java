package app.reader.render;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Calls showMenuLayer on the reader first, then passes postDelayed a follow-up OwnerRefreshTask
 * with a delay of 500.
 */
public class ReaderRefreshTask implements Runnable {
    public final VoicePlayManager manager;
    public final FBReader reader;

    public ReaderRefreshTask(VoicePlayManager manager, FBReader reader) {
        this.manager = manager;
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.showMenuLayer();
        this.reader.postDelayed(new OwnerRefreshTask(this), 500);
    }
}
