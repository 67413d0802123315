package app.novel.catalog;

import android.app.Activity;

import app.reader.util2.BookPosition;

/**
 * Runnable that holds an activity, a book position and a holder. Its run method has no body.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final BookPosition bookInfo;
    public final ActivityHolder holder;

    public ActivityTask(Activity activity, BookPosition bookInfo, ActivityHolder holder) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.holder = holder;
    }

    @Override
    public void run() {
    }
}
