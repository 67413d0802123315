/*
 * Runnable that tells the held reader view to update its page state through updatePageState when
 * run.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewUpdateRunnable implements Runnable {
    public final LiteReaderView view;

    public ReaderViewUpdateRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updatePageState();
    }
}
