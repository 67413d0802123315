package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReader$a;

/**
 * Runs a second after the loading overlay hid: the scheduled resume is done, the host is told the
 * reader resumed and the page is drawn again.
 */
public class ReaderResumeRunnable implements Runnable {
    public final FBReader$a callback;

    public ReaderResumeRunnable(FBReader$a callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FBReader reader = callback.this$0;
        FBReader.X0(reader, false);
        new ReaderResumeNotifier(reader).run();
        reader.n0();
    }
}
