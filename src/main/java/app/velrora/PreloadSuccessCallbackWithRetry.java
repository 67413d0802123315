/*
 * Success step of the banner preload chain. With the loading flag cleared, it prefetches the ad's
 * images, then asks loadAdsIfNeeded for another round with retriesLeft less one. AdLoadCallbackV2
 * has already pushed this ad on the stack.
 */
package app.velrora;

import ad.model.AdResponse;

public class PreloadSuccessCallbackWithRetry implements AdResultListener {
    public final boolean forceReload;
    public final int bannerCount;
    public final int retriesLeft;

    public PreloadSuccessCallbackWithRetry(VelroRaRepository repository, boolean forceReload, int bannerCount, int retriesLeft) {
        this.forceReload = forceReload;
        this.bannerCount = bannerCount;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public void accept(Object object) {
        AdResponse response = (AdResponse) object;
        VelroRaRepository.isLoading = false;
        VelroRaRepository repository = VelroRaRepository.INSTANCE;
        VelroRaRepository.processAd(repository, response);
        VelroRaRepository.preloadAds(repository, forceReload, bannerCount, retriesLeft - 1);
    }
}
