/*
 * Ad view lifecycle callback for one BraveLiaHost. Release queues RemoveAdViewTask through
 * NovelStatUtils.postToExecutor, close is forwarded to TailAdRenderer.onClose, and hide and show
 * do nothing.
 */
package bravelia;

import app.reader.ad.AdViewCallback;
import app.rewardvideo.NovelStatUtils;
import render.TailAdRenderer;

public class AdStatusCallback implements AdViewCallback {
    public final BraveLiaHost host;

    @Override
    public void onRelease() {
        NovelStatUtils.postToExecutor(new RemoveAdViewTask(this));
    }

    @Override
    public void onClose() {
        TailAdRenderer.onClose(true, false);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    public AdStatusCallback(BraveLiaHost host) {
        this.host = host;
    }
}
