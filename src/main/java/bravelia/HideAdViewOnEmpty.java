package bravelia;

import android.view.View;

/**
 * ad data empty or not success ->hide ad view
 */
public class HideAdViewOnEmpty implements Runnable{
        public final AdDataCallback owner;

    public HideAdViewOnEmpty(AdDataCallback adDataCallback) {
        this.owner = adDataCallback;
    }

    @Override
    public void run() {
        // This also runs for a null response, which makeAdView passes when its stack is empty.
        // rootView may still be null at that point.
        if (this.owner.host.rootView != null) {
            this.owner.host.rootView.setVisibility(View.GONE);
        }
    }

}
