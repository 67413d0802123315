/*
 * Registers a reader activity as the view listener; the class declares no methods and only keeps
 * the activity it was given.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewCallback implements LiteReaderView.ViewListener {
    public final LiteReaderActivity activity;

    public ActivityViewCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
