package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

/**
 * Repeats only the final U0 step of ReaderInitRunnable, and skips it when f1 returns null.
 */
public class ReaderApplyRunnable implements Runnable {
    public final FBReader reader;

    public ReaderApplyRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderController bookReader = FBReader.f1(this.reader);
        if (bookReader != null) {
            FBReader.U0(this.reader, bookReader);
        }
    }
}
