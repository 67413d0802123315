package jili;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.hv.VelroRaHvPlayer;
import com.example.novelaarmerge.R;

import ad.model.AdItem;
import app.config4.ClickThrottle;
import io.NovelLog;
import novel.thread.model.CommentFlags;
import novel.util2.NovelUtils;

/**
 * Plays the in-reader incentive (jili) video ad. Like AdVideoController, the player and its state
 * are static, so every manager instance shares one player.
 */
public class JiliVideoManager {
    /**
     * Static, so every instance shares it. onBind synchronizes only on its own instance.
     */
    public static VelroRaHvPlayer hvPlayer = null;
    public static AdItem adData = null;
    public static Runnable errorCallback = null;
    public static View adWrapper = null;
    public static String chapterId = null;
    public static View rootView = null;
    public static CommentFlags rewardCallback = null;
    public boolean inReader;

    public JiliVideoManager(boolean inReader) {
        this.inReader = inReader;
    }

    /**
     * Pauses a playing video. With resumeOnBind true the wrapper is tagged false, so the next bindAd
     * resumes it.
     */
    public static void stopPlayback(boolean resumeOnBind) {
        // Only a playing player is paused and tagged; a paused one keeps its tag.
        if (hvPlayer != null && hvPlayer.isPlaying()) {
            hvPlayer.pauseVideo();
            if (resumeOnBind && adWrapper != null) {
                adWrapper.setTag(Boolean.FALSE);
            }
        }
    }

    /**
     * Only a playing player is paused; with endTracking the error callback is told it ended.
     */
    public static void onPlaybackEnd(boolean pauseTracking, boolean endTracking) {
        // The callback runs only when a playing video was paused here.
        if (hvPlayer != null && hvPlayer.isPlaying()) {
            hvPlayer.pauseVideo();
            if (endTracking && errorCallback != null) {
                errorCallback.run();
            }
        }
    }

    public synchronized void onBind(AdItem ad, View view, String chapter, CommentFlags flags) {
        // Set before bindAd, which passes chapterId to getFallbackAd.
        chapterId = chapter;
        rewardCallback = flags;
        bindAd(ad, view);
    }

    /**
     * Binds the ad to the view's R.id.layout_player, as AdVideoController does: the player's view
     * goes into it. Only the large (horizontal) video ads are this manager's, as refreshLargeVideoAd
     * routes them; a null ad or view, another ad, or a view without that layout does nothing. A
     * video plays only on Wi-Fi, muted.
     */
    public final void bindAd(AdItem ad, View view) {
        // && binds tighter than ||, so this returns for a null ad, a null view, or a title that is
        // neither.
        if (ad == null || view == null || !"largeVideo".equals(ad.title) && !"largeVideoDownload".equals(ad.title)) {
            return;
        }
        try {
            ViewGroup parent = (ViewGroup) view.findViewById(R.id.layout_player);
            if (parent == null) {
                return;
            }
            // Compared by reference, so an equal but separate AdItem counts as new.
            boolean isNewAd = adData != ad;
            adData = ad;
            rootView = view;
            // A wrapper tagged false by stopPlayback is marked true again on the next bind.
            if (adWrapper != null && Boolean.FALSE.equals(adWrapper.getTag())) {
                adWrapper.setTag(Boolean.TRUE);
            }
            if (hvPlayer == null) {
                hvPlayer = new VelroRaHvPlayer(view.getContext());
            } else if (isNewAd) {
                // For a new ad, the old player is released before a fresh one is created.
                hvPlayer.playAndRelease(true);
                hvPlayer = new VelroRaHvPlayer(view.getContext());
            } else if (hvPlayer.isPlaying()) {
                // The same ad already playing is left as it is and is not attached again.
                return;
            }
            hvPlayer.attachTo(parent);
            // Off Wi-Fi, the player is attached but nothing starts.
            if (NovelUtils.isWifiConnected()) {
                hvPlayer.setMuted(true);
                hvPlayer.setVideoData(ClickThrottle.getFallbackAd(ad, chapterId));
                hvPlayer.start();
            }
        } catch (Exception e) {
            // Failures are only logged, and getMessage can be null.
            NovelLog.error(e.getMessage());
        }
    }
}
