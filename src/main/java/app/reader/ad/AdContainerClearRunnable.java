/*
 * Runs on the executor when the ad host is released: it hands the ad view container inside the
 * processor's root view to ClickThrottle.startChildAnimation, then stops playback in both video
 * managers.
 */
package app.reader.ad;

import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import ad.video.player.AdVideoController;
import app.config4.ClickThrottle;
import jili.JiliVideoManager;

public class AdContainerClearRunnable implements Runnable {
    public final AdHostCallback processor;

    public AdContainerClearRunnable(AdHostCallback callback) {
        processor = callback;
    }

    @Override
    public void run() {
        View rootView = processor.processor.adRootView;
        // The container step is skipped when no root view exists, but playback is stopped either
        // way.
        if (rootView != null) {
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.ad_view_container);
            ClickThrottle.startChildAnimation(container);
        }
        JiliVideoManager.stopPlayback(true);
        AdVideoController.stopPlayback(true);
    }
}
