/*
 * Runnable that tells the reader view's adapter its whole data set changed, so every visible item
 * is bound again.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class NotifyDataChangedTask implements Runnable {
    public final LiteReaderView view;

    public NotifyDataChangedTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        LiteReaderView.getAdapter(this.view).notifyDataSetChanged();
    }
}
