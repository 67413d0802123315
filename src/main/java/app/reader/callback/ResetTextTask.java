/*
 * Runnable that resets the reader view's hint text to empty, skipping the reset when the hint view
 * does not exist.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ResetTextTask implements Runnable {
    public final LiteReaderView view;

    public ResetTextTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getHintView(this.view) != null) {
            LiteReaderView.getHintView(this.view).setText("");
        }
    }
}
