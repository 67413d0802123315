/*
 * Adapts a BooleanCallback to a banner: every onNightModeChanged call, whatever its flag, calls
 * onVideoClosed on the held banner.
 */
package app.rewardvideo.listener;

import callbacks.toggle.BooleanCallback;
import novel.ui.banner.BaseBanner;

public class VideoCloseListener implements BooleanCallback{

    public final BaseBanner callback;

    public VideoCloseListener(BaseBanner callback){
        this.callback = callback;
    }

    @Override
    public void onNightModeChanged(boolean recordHint) {
        callback.onVideoClosed();
    }
}
