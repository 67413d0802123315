/*
 * Hides the ad root view, posted to the executor after a fill adds nothing.
 */
package app.reader.ad;

import android.view.View;

public class AdHideRunnable implements Runnable {
    public final ReaderAdViewProcessor processor;

    public AdHideRunnable(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        if (processor.adRootView != null) {
            // Only a blocked processor's view is set GONE; otherwise the view is left as it is.
            if (ReaderAdViewProcessor.isAdBlocked(processor)) {
                processor.adRootView.setVisibility(View.GONE);
            }
        }
    }
}
