/*
 * Runnable that empties the reader view's hint text, doing nothing when the view has no hint view
 * yet.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
    public final LiteReaderView view;

    public ClearTextTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getHintView(this.view) != null) {
            LiteReaderView.getHintView(this.view).setText("");
        }
    }
}
