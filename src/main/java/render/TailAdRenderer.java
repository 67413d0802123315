package render;

import android.view.View;

import java.util.List;

import ad.model.AdItem;
import jili.JiliVideoManager;

/**
 * Plays the video of a chapter-end ad. Like the in-reader video ad it shares one player, so the
 * static calls act on whichever chapter-end ad plays.
 */
public class TailAdRenderer extends JiliVideoManager {

    /**
     * inReader goes unchanged to the shared video manager.
     */
    public TailAdRenderer(boolean inReader) {
        super(inReader);
    }

    /** Pauses the playing video; with resumeOnBind the next render resumes it. */
    public static void reset(boolean resumeOnBind) {
        stopPlayback(resumeOnBind);
    }

    /**
     * Acts on whichever chapter-end ad is playing; both flags go straight to onPlaybackEnd.
     */
    public static void onClose(boolean pauseTracking, boolean endTracking) {
        onPlaybackEnd(pauseTracking, endTracking);
    }

    /** Binds the ad's video to the page; the topic and its comment lists are drawn by the page. */
    public void render(AdItem ad, View root, String topicId, List prefixList, List suffixList) {
        bindAd(ad, root);
    }
}
