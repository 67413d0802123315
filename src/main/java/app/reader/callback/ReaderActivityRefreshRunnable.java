/*
 * Forwards the held event payload to the activity's reader listener as a refresh; when no listener
 * is set nothing happens.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderActivityRefreshRunnable implements Runnable {
    public final LiteReaderActivity.EventHolder outer;

    public ReaderActivityRefreshRunnable(LiteReaderActivity.EventHolder outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (LiteReaderActivity.getReaderListener(outer.activity) != null) {
            LiteReaderActivity.getReaderListener(outer.activity).refresh(outer.payload);
        }
    }
}
