package videoad;

import android.view.View;

import ad.model.AdItem;
import jili.JiliVideoManager;

/**
 * Binds a large video ad to its page view on the video manager, later on a worker thread.
 */
public class LargeVideoAttachTask implements Runnable {
    public final JiliVideoManager manager;
    public final AdItem ad;
    public final View view;

    public LargeVideoAttachTask(JiliVideoManager manager, AdItem ad, View view) {
        this.manager = manager;
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void run() {
        // run has no checks, so a null manager or ad fails here on the worker thread, not when the
        // task is built.
        manager.bindAd(ad, view);
    }
}
