package app.rewardvideo;

import ad.model2.AdItem;
import app.velrora.AdResultListener;

public final class RewardSuccessCallbackFinal implements AdResultListener {

    /**
     * Same as RewardSuccessCallback, but without the owner constructor.
     */
    @Override
    public void accept(Object obj) {
        AdItem adItem = (AdItem) obj;

        LuckyDrawHolder.handler.onResult(adItem);
    }
}
