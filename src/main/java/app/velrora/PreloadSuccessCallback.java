/*
 * After a pirated ad preload succeeds, this clears the loading flag, prefetches the response's
 * images through processAd, and calls preloadAds with one retry fewer. Loading therefore goes on
 * until the stack holds bannerCount ads or the retries run out.
 */
package app.velrora;

import ad.model.AdResponse;

public class PreloadSuccessCallback implements AdResultListener {
    public final boolean forceReload;
    public final int bannerCount;
    public final int retriesLeft;

    public PreloadSuccessCallback(VelroRaRepository repository, boolean forceReload, int bannerCount, int retriesLeft) {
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
