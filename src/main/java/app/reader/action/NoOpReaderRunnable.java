/*
 * Keeps a reader reference; run has an empty body, so posting this has no effect.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

public class NoOpReaderRunnable implements Runnable {
    public final FBReader reader;

    public NoOpReaderRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
    }
}
