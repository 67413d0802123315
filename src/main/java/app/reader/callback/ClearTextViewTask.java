/*
 * Runnable that sets the reader view's hint text to empty; if no hint view exists yet, running it
 * has no effect.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextViewTask implements Runnable {
    public final LiteReaderView view;

    public ClearTextViewTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getHintView(this.view) != null) {
            LiteReaderView.getHintView(this.view).setText("");
        }
    }
}
