/*
 * Runnable that, when run, passes the stored reader activity's book data to the shared lifecycle
 * dispatcher's onStart, so the start notification can be posted and run later.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import reader.render.LifecycleDispatcher;

public class ActivityDataTask implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityDataTask(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }

    @Override
    public void run() {
        LifecycleDispatcher.getInstance().onStart(this.activity.getBookData());
    }
}
