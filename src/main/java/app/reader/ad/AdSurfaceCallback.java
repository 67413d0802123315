/*
 * Reader lifecycle listener that keeps the ad videos in step with the reader: resume stops
 * playback, start binds the current ad item to the root view, and pause ends playback. Each action
 * is taken for a manager only if the processor has created that manager, which happens in
 * makeAdView. It receives these calls only while the ad view is attached, because AdViewTracker
 * adds and removes it from the dispatcher.
 */
package app.reader.ad;

import android.content.Context;

import ad.model.AdItem;
import ad.video.player.AdVideoController;
import jili.JiliVideoManager;
import app.reader2.ReaderListenerAdapter;

public class AdSurfaceCallback extends ReaderListenerAdapter {
    public final ReaderAdViewProcessor processor;

    public AdSurfaceCallback(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onAdResume(Context ctx) {
        if (ReaderAdViewProcessor.getJiliVideoManager(processor) != null) {
            JiliVideoManager.stopPlayback(true);
        }
        if (ReaderAdViewProcessor.getVvVideoManager(processor) != null) {
            AdVideoController.stopPlayback(true);
        }
    }

    @Override
    public void onStart(Context ctx) {
        if (ReaderAdViewProcessor.getJiliVideoManager(processor) != null) {
            // getAdItem walks adWrapper.mainPost.author and returns null if any link is missing,
            // so nothing is bound while the wrapper is unset.
            AdItem adItem = processor.getAdItem();
            if (adItem != null) {
                ReaderAdViewProcessor.getJiliVideoManager(processor).bindAd(adItem, processor.adRootView);
            }
        }
        if (ReaderAdViewProcessor.getVvVideoManager(processor) != null) {
            AdItem adItem = processor.getAdItem();
            if (adItem != null) {
                ReaderAdViewProcessor.getVvVideoManager(processor).postBind(adItem, processor.adRootView);
            }
        }
    }

    @Override
    public void onPause(Context ctx) {
        if (ReaderAdViewProcessor.getJiliVideoManager(processor) != null) {
            JiliVideoManager.onPlaybackEnd(true, false);
        }
        if (ReaderAdViewProcessor.getVvVideoManager(processor) != null) {
            AdVideoController.onPlaybackEnd(true, false);
        }
    }
}
