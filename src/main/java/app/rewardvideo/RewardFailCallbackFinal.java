/*
 * Retries through LuckyDrawHolder.handler when an ad fails to load; it takes no owner argument.
 */
package app.rewardvideo;

import app.velrora.AdFailListener;

public final class RewardFailCallbackFinal implements AdFailListener {

    @Override
    public void handleFailure() {
        LuckyDrawHolder.handler.request();
    }
}
