package ad.view;

/**
 * An H5 content ad that the ad view factory makes; it loads as soon as it is made.
 */
public interface InterstitialAdCallback {
}
