package videoad;

import android.view.View;

import ad.model.AdItem;
import render.TailAdRenderer;

/**
 * Renders a chapter-end video ad into its page view, later on a worker thread; the ad has no
 * topic or comments.
 */
public class TailAdAttachTask implements Runnable {
    public final TailAdRenderer renderer;
    public final AdItem ad;
    public final View view;

    public TailAdAttachTask(TailAdRenderer renderer, AdItem ad, View view) {
        this.renderer = renderer;
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void run() {
        // The last three arguments are null because a chapter-end ad has none of those parts; only
        // ad and view are given.
        renderer.render(ad, view, null, null, null);
    }
}
