package app.reader.action;

import app.novel.reader.ReaderHelper;
import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

/**
 * Repeats only the final setController step of ReaderInitRunnable, and skips it when there is no
 * reader controller.
 */
public class ReaderApplyRunnable implements Runnable {
    public final FBReader reader;

    public ReaderApplyRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderController bookReader = ReaderHelper.getReaderCore();
        if (bookReader != null) {
            FBReader.setController(this.reader, bookReader);
        }
    }
}
