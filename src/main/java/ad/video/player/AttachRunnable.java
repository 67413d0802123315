/*
 * Defers a bindAd call with the ad and view captured at construction, whereas ReattachRunnable
 * reads the controller's view when it runs.
 */
package ad.video.player;

import android.view.View;

import ad.model.AdItem;

public class AttachRunnable implements Runnable {
    public final AdVideoController controller;
    public final AdItem ad;
    public final View view;

    public AttachRunnable(AdVideoController adVideoController, AdItem adItem, View view) {
        this.controller = adVideoController;
        this.ad = adItem;
        this.view = view;
    }

    @Override
    public void run() {
        this.controller.bindAd(this.ad, this.view);
    }
}
