/*
 * Runnable that defers a page refresh: running it calls the activity's static refreshPage with the
 * activity stored at construction.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityRefreshTask implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityRefreshTask(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }

    @Override
    public void run() {
        LiteReaderActivity.refreshPage(this.activity);
    }
}
