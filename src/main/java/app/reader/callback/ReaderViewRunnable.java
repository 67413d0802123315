/*
 * Runnable that asks the held reader view to rebuild its pages through refreshPages when run.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewRunnable implements Runnable {
    public final LiteReaderView view;

    public ReaderViewRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshPages();
    }
}
