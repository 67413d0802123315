/*
 * Playback handle exposing play, pause and an integer progress.
 */
package ad.view;

public interface InterstitialAd2 {
    int getProgress();

    void pause();

    void play();
}
