/*
 * View listener for the reader view that only keeps a reference to the reader activity passed at
 * construction and overrides no methods.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewListener implements LiteReaderView.ViewListener {
    public final LiteReaderActivity activity;

    public ActivityViewListener(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }
}
