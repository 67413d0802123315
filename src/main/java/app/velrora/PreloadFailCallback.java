/*
 * Retry step for a failed pirated ad preload: it clears the loading flag and calls preloadAds
 * again with one retry fewer, so the chain stops once retriesLeft reaches zero.
 */
package app.velrora;

public class PreloadFailCallback implements AdFailListener {
    public final boolean forceReload;
    public final int bannerCount;
    public final int retriesLeft;

    public PreloadFailCallback(VelroRaRepository repository, boolean forceReload, int bannerCount, int retriesLeft) {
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
