/*
 * Playback handle exposing start, stop and an integer duration.
 */
package ad.view;

public interface FullScreenVideoAd2 {
    int getDuration();

    void start();

    void stop();
}
