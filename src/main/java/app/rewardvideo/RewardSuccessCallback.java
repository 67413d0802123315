/*
 * Forwards a loaded ad, cast to AdItem, to LuckyDrawHolder.handler.onResult. A null passes through
 * and produces the toast; content that is not an AdItem throws ClassCastException.
 */
package app.rewardvideo;

import ad.model2.AdItem;
import app.velrora.AdResultListener;
import novel.util2.ApiCallback;

public class RewardSuccessCallback implements AdResultListener {

    public RewardSuccessCallback(LuckyDrawHandler owner) {
    }

    @Override
    public void accept(Object content) {
        AdItem adItem = (AdItem) content;

        ApiCallback handler = LuckyDrawHolder.handler;
        handler.onResult(adItem);
    }
}
