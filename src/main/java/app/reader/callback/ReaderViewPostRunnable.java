/*
 * Runnable that calls the view's static refreshPosition helper on the held reader view when run.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewPostRunnable implements Runnable {
    public final LiteReaderView view;

    public ReaderViewPostRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LiteReaderView.refreshPosition(view);
    }
}
