/*
 * Forwards the loaded ad, cast to AdItem, to LuckyDrawHolderAlt.handler.onResult; it takes no
 * owner argument.
 */
package app.rewardvideo;

import ad.model2.AdItem;
import app.velrora.AdResultListener;

public final class RewardSuccessCallbackAltFinal implements AdResultListener {

    @Override
    public void accept(Object content) {
        AdItem adItem = (AdItem) content;

        LuckyDrawHolderAlt.handler.onResult(adItem);
    }
}
