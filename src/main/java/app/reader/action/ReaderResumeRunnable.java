package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.ReaderOverlayListener;

/**
 * Runs a second after the loading overlay hid: the scheduled resume is done, the host is told the
 * reader resumed and the page is drawn again.
 */
public class ReaderResumeRunnable implements Runnable {
    public final ReaderOverlayListener callback;

    public ReaderResumeRunnable(ReaderOverlayListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FBReader reader = callback.reader;
        // The pending flag is cleared first, so the resume counts as done before the host is told
        // and before the redraw.
        FBReader.setResumePending(reader, false);
        new ReaderResumeNotifier(reader).run();
        reader.refreshReaderView();
    }
}
