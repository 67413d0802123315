/*
 * On an ad-load failure, calls request on LuckyDrawHolderAlt.handler, which retries only while the
 * Alt drawCount is still above zero.
 */
package app.rewardvideo;

import app.velrora.AdFailListener;
import novel.util2.ApiCallback;

public class RewardFailCallbackAlt implements AdFailListener {

    public RewardFailCallbackAlt(LuckyDrawHandlerAlt owner) {
    }

    @Override
    public void handleFailure() {
        ApiCallback handler = LuckyDrawHolderAlt.handler;
        handler.request();
    }
}
