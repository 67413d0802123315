/*
 * Runnable posted by renderAd when an adType 1 response added no view; it sets the host's root
 * view to GONE if one exists.
 */
package bravelia;

import android.view.View;

public class HideAdRootTask implements Runnable{
    public final BraveLiaHost host;

    public HideAdRootTask(BraveLiaHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.rootView != null) {
            host.rootView.setVisibility(View.GONE);
        }
    }
}
