/*
 * Runnable that hides the reader view's error page by setting it to GONE; nothing happens if no
 * error view has been created yet.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class HideErrorViewTask implements Runnable {
    public final LiteReaderView view;

    public HideErrorViewTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getErrorView(this.view) != null) {
            LiteReaderView.getErrorView(this.view).setVisibility(View.GONE);
        }
    }
}
