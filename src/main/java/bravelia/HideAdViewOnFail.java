/*
 * Runnable posted by AdDataCallback when the ad data request fails; it sets the host's root view
 * to GONE if one was inflated.
 */
package bravelia;

import android.view.View;

/**
 * fail ->hide ad view
 */
public class HideAdViewOnFail implements Runnable{
    public final AdDataCallback owner;

    public HideAdViewOnFail(AdDataCallback adDataCallback) {
        this.owner = adDataCallback;
    }

    @Override
    public void run() {
        if (this.owner.host.rootView != null) {
            this.owner.host.rootView.setVisibility(View.GONE);
        }
    }

}
