/*
 * Forwards the held event payload to the activity's reader listener as a show call; when no
 * listener is set nothing happens.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderActivityShowRunnable implements Runnable {
    public final LiteReaderActivity.EventHolder outer;

    public ReaderActivityShowRunnable(LiteReaderActivity.EventHolder outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (LiteReaderActivity.getReaderListener(this.outer.activity) != null) {
            LiteReaderActivity.getReaderListener(this.outer.activity).show(this.outer.payload);
        }
    }
}
