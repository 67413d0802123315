/*
 * Touch listener for the reader view that only keeps a reference to the reader activity passed at
 * construction and overrides no methods.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityTouchListener implements LiteReaderView.TouchListener {
    public final LiteReaderActivity activity;

    public ActivityTouchListener(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }
}
