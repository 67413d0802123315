/*
 * Runnable that hides the processor's ad root view, setting it GONE only when the view exists and
 * isAdBlocked returns true for that processor.
 */
package app.reader.ad;

import android.view.View;

public class HideBannerRunnable implements Runnable {
    public final AdDataCallback holder;

    public HideBannerRunnable(AdDataCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ReaderAdViewProcessor processor = holder.processor;
        if (processor.adRootView != null && ReaderAdViewProcessor.isAdBlocked(processor)) {
            holder.processor.adRootView.setVisibility(View.GONE);
        }
    }
}
