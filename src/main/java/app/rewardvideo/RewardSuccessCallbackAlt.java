/*
 * Forwards a loaded ad, cast to AdItem, to LuckyDrawHolderAlt.handler.onResult. A null passes
 * through and produces the toast; content that is not an AdItem throws ClassCastException.
 */
package app.rewardvideo;

import ad.model2.AdItem;
import app.velrora.AdResultListener;
import novel.util2.ApiCallback;

public class RewardSuccessCallbackAlt implements AdResultListener {

    public RewardSuccessCallbackAlt(LuckyDrawHandlerAlt owner) {
    }

    @Override
    public void accept(Object content) {
        AdItem adItem = (AdItem) content;

        ApiCallback handler = LuckyDrawHolderAlt.handler;
        handler.onResult(adItem);
    }
}
