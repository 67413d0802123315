/*
 * Retry step for a failed banner preload: the loading flag must be cleared first, or
 * loadAdsIfNeeded would return at once; the retry count then drops by one.
 */
package app.velrora;

public class PreloadRetryFailCallback implements AdFailListener {
    public final boolean forceReload;
    public final int bannerCount;
    public final int retriesLeft;

    public PreloadRetryFailCallback(VelroRaRepository repository, boolean forceReload, int bannerCount, int retriesLeft) {
        this.forceReload = forceReload;
        this.bannerCount = bannerCount;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public void handleFailure() {
        VelroRaRepository.isLoading = false;
        VelroRaRepository.preloadAds(VelroRaRepository.INSTANCE, forceReload, bannerCount, retriesLeft - 1);
    }
}
