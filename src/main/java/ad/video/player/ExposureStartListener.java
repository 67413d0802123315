/*
 * PlayerListener passed along when bindAd starts a fresh player on Wi-Fi; it holds no state.
 */
package ad.video.player;

public class ExposureStartListener implements PlayerListener {
    public ExposureStartListener(AdVideoController adVideoController) {
    }
}
