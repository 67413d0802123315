/*
 * PlayerListener passed to bindAd's off-Wi-Fi branch; it keeps nothing from its argument.
 */
package ad.video.player;

public class ExposureEndListener implements PlayerListener {
    public ExposureEndListener(AdVideoController adVideoController) {
    }
}
