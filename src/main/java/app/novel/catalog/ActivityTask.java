package app.novel.catalog;

import android.app.Activity;

import share.ShareParams;

/**
 * Runnable that holds an activity, share params and a holder. Its run method has no body.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final ShareParams bookInfo;
    public final ActivityHolder holder;

    public ActivityTask(Activity activity, ShareParams bookInfo, ActivityHolder holder) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.holder = holder;
    }

    @Override
    public void run() {
    }
}
