/*
 * Forwards the loaded ad, cast to AdItem, to LuckyDrawHolder.handler.onResult; it takes no owner
 * argument.
 */
package app.rewardvideo;

import ad.model2.AdItem;
import app.velrora.AdResultListener;

public final class RewardSuccessCallbackFinal implements AdResultListener {

    @Override
    public void accept(Object content) {
        AdItem adItem = (AdItem) content;

        LuckyDrawHolder.handler.onResult(adItem);
    }
}
