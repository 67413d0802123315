/*
 * On an ad-load failure, calls request on LuckyDrawHolder.handler, which retries only while
 * drawCount is still above zero.
 */
package app.rewardvideo;

import app.velrora.AdFailListener;
import novel.util2.ApiCallback;

public class RewardFailCallback implements AdFailListener {

    public RewardFailCallback(LuckyDrawHandler owner) {
    }

    @Override
    public void handleFailure() {
        ApiCallback handler = LuckyDrawHolder.handler;
        handler.request();
    }
}
