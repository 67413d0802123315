/*
 * Runnable that scrolls the activity's reader view to the stored x and y offsets.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderPageUpdateRunnable implements Runnable {
    public final LiteReaderActivity activity;
    public final int posX;
    public final int posY;

    public ReaderPageUpdateRunnable(LiteReaderActivity activity, int posX, int posY) {
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        // The reader view is looked up when the task runs, and the scroll is skipped if it is null
        // then.
        if (LiteReaderActivity.getReaderView(activity) != null) {
            LiteReaderActivity.getReaderView(activity).scrollToOffset(posX, posY);
        }
    }
}
