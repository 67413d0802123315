/*
 * Keeps a reader reference, but its run method has an empty body and does no work.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

public class IdleReaderRunnable implements Runnable {
    public final FBReader reader;

    public IdleReaderRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
    }
}
