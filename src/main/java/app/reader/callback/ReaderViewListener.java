/*
 * Holds the reader activity for the reader view's callback interface; no methods are declared
 * beyond the constructor.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewListener implements LiteReaderView.ReaderViewCallback {
    public final LiteReaderActivity activity;

    public ReaderViewListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
