/*
 * Runnable that plays the catalog's playing animation on the given view from the Lottie file
 * chosen by state, with its images taken from lottie/tts/images.
 */
package catalog.listeners;

import app.config4.ClickThrottle;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogItemLottieView;

public class CatalogPlayingAnimRunnable implements Runnable {
    public final CatalogItemLottieView view;
    public final int state;

    public CatalogPlayingAnimRunnable(CatalogItemLottieView view, int state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void run() {
        CatalogItemLottieView target;
        String animPath;
        // State 0 selects the light file, and any other value, not only 1, selects the night file.
        if (state == 0) {
            target = view;
            animPath = "lottie/tts/catalog_playing_light.zip";
        } else {
            target = view;
            animPath = "lottie/tts/catalog_playing_night.zip";
        }
        ClickThrottle.playLottieDefault(target, animPath, "lottie/tts/images", 0);
    }
}
