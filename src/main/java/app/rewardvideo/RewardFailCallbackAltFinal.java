/*
 * Retries through LuckyDrawHolderAlt.handler when an ad fails to load; it takes no owner argument.
 */
package app.rewardvideo;

import app.velrora.AdFailListener;

public final class RewardFailCallbackAltFinal implements AdFailListener{

    @Override
    public void handleFailure() {
        LuckyDrawHolderAlt.handler.request();
    }
}
