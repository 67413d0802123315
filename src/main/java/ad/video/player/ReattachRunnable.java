/*
 * Runnable posted by postBind; it rebinds the ad to whatever view the controller holds when it
 * runs, not the view it held when created.
 */
package ad.video.player;

import ad.model.AdItem;

public class ReattachRunnable implements Runnable {
    public final AdVideoController controller;
    public final AdItem ad;

    public ReattachRunnable(AdVideoController adVideoController, AdItem adItem) {
        this.controller = adVideoController;
        this.ad = adItem;
    }

    @Override
    public void run() {
        AdVideoController controller = this.controller;
        controller.bindAd(this.ad, controller.view);
    }
}
