/*
 * Keeps a reader lifecycle listener registered with ReaderLifecycleDispatcher only while the ad
 * view is attached to a window, adding it on attach and removing it on detach. The processor
 * argument is not stored.
 */
package app.reader.ad;

import android.view.View;

import app.reader2.ReaderAdapter;
import reader.ReaderLifecycleDispatcher;

public class AdViewTracker implements View.OnAttachStateChangeListener {
    public final ReaderAdapter adListener;

    public AdViewTracker(ReaderAdViewProcessor processor, ReaderAdapter listener) {
        // 广告生命周期监听
        this.adListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(adListener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

        ReaderLifecycleDispatcher.getInstance().listeners.remove(adListener);
    }
}
