/*
 * Host-side reactions to ad view lifecycle callbacks for one processor: closing ends playback in
 * both video managers, and release posts an AdContainerClearRunnable that stops playback and
 * animates the container. Show and hide do nothing.
 */
package app.reader.ad;

import ad.video.player.AdVideoController;
import app.rewardvideo.NovelStatUtils;
import jili.JiliVideoManager;

public class AdHostCallback implements AdViewCallback {
    public final ReaderAdViewProcessor processor;

    public AdHostCallback(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {
        JiliVideoManager.onPlaybackEnd(true, false);
        AdVideoController.onPlaybackEnd(true, false);
    }

    @Override
    public void onRelease() {
        NovelStatUtils.postToExecutor(new AdContainerClearRunnable(this));
    }
}
