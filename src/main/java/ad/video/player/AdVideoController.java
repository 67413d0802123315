/*
 * Drives one video ad player shared by every controller, because the ad, cover view, stats, video
 * id and player are all static fields. onBind stores the video id and listener, then bindAd
 * attaches the player to the view's R.id.layout_player container and replaces the player when a
 * different ad object is bound. On Wi-Fi, bindAd resumes a paused video from the start or starts a
 * fresh one muted with new handlers; off Wi-Fi it only resets the player. stopPlayback and
 * onPlaybackEnd act on the same shared player, and reportStay sends a stay-duration report only
 * while adStats.reported is false.
 */
package ad.video.player;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.vv.VelroRaVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvCoverView;
import com.example.novelaarmerge.R;

import ad.model.AdItem;
import adhandler.AdStats;
import adhandler.AdVideoActionHandler;
import adhandler.AdVideoStateHandler;
import adhandler.EndFrameState;
import adtrack.AdTrackUtils;
import app.config4.ClickThrottle;
import io.NovelLog;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import novel.thread.model.CommentFlags;
import novel.util2.NovelUtils;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;

public class AdVideoController {
    /**
     * bindAd compares this by reference to decide whether the bound ad is a different one.
     */
    public static AdItem currentAd = null;
    /**
     * stopPlayback(true) sets its Boolean tag to false, and bindAd flips the tag back to true and
     * then resumes adStats.
     */
    public static VelroRaVvCoverView coverView = null;
    public static AdStats adStats = null;
    public static String videoId;
    public static VelroRaVvPlayer player = null;
    public CommentFlags bindListener;
    public boolean inReader;
    public View view = null;

    public AdVideoController(boolean inReader) {
        this.inReader = inReader;
    }

    /**
     * Does nothing when there is no player or it is neither playing, paused nor completed. With z
     * true, setting the cover tag to false lets the next bindAd resume adStats, and reportStay
     * closes the stay period.
     */
    public static void stopPlayback(boolean z) {
        if (player != null && (player.isPlaying() || player.isPaused() || player.isCompleted())) {
            player.setPlaying(z);
            if (z) {
                if (coverView != null) {
                    coverView.setTag(Boolean.valueOf(false));
                }
                reportStay(AdClickArea.TITLE);
            }
        }
    }

    /**
     * Only a playing player is paused; each flag picks one AdStats callback, and both callbacks
     * are skipped when adStats is null.
     */
    public static void onPlaybackEnd(boolean pauseTracking, boolean endTracking) {
        if (player != null && player.isPlaying()) {
            player.pausePlayback();
            if (pauseTracking && adStats != null) {
                adStats.onPauseTracking(player);
            }
            if (endTracking && adStats != null) {
                adStats.onEndTracking(player);
            }
        }
    }

    /**
     * The video id and listener must be stored before bindAd runs, because bindAd passes them into
     * the handlers it builds.
     */
    public synchronized void onBind(AdItem ad, View view, String vid, CommentFlags listener) {
        videoId = vid;
        bindListener = listener;
        bindAd(ad, view);
    }

    /**
     * Rebinds on the executor only when the view is the one last bound; ReattachRunnable reads the
     * controller's view when it runs, which may differ by then.
     */
    public void postBind(AdItem ad, View view) {
        if (view != null && view == this.view) {
            NovelStatUtils.postToExecutor(new ReattachRunnable(this, ad));
        }
    }

    public final void bindAd(AdItem ad, View view) {
        ViewGroup parent;
        // A null ad or view does nothing, and so does a view without R.id.layout_player.
        if (ad == null || view == null) {
            return;
        }

        try {
            parent = (ViewGroup) view.findViewById(R.id.layout_player);
            if (parent == null) {
                return;
            }
            // Reference comparison: binding the same AdItem object again keeps the existing
            // player.
            boolean isNewAd = currentAd != ad;

            currentAd = ad;
            this.view = view;

            if (coverView != null) {
                Object flag = coverView.getTag();

                // A false tag means stopPlayback(true) ran since the last bind; setting it to true
                // means adStats.resume runs once per stop.
                if (flag != null && (flag instanceof Boolean) && !((Boolean) flag).booleanValue()) {
                    coverView.setTag(Boolean.valueOf(true));
                    if (adStats != null) {
                        adStats.resume();
                    }
                }
            }

            // Three cases: with no player yet, one is created; a different ad stops, releases and
            // replaces the player; the same ad still playing returns without reattaching.
            if (player == null) {
                player = new VelroRaVvPlayer(TelreVoHelper.getAppContext());
            } else if (isNewAd) {
                if (player.isPlaying()) {
                    player.setPlaying(true);
                }
                player.stop();
                player.release();
                player = new VelroRaVvPlayer(TelreVoHelper.getAppContext());
            } else if (player.isPlaying()) {
                return;
            }

            player.attachTo(parent);

            // On Wi-Fi a completed video is left as is, a paused one restarts at position 0, and
            // any other one starts muted with fresh ad and video handlers. Off Wi-Fi, only a
            // player that is neither completed nor paused gets new handlers before the reset.
            if (NovelUtils.isWifiConnected()) {
                if (player.isCompleted()) {
                    return;
                } else if (player.isPaused()) {
                    ClickThrottle.rejectAdData(player.getContentView());
                    player.getContentView();
                    player.seekTo(0);
                    player.resume();
                } else {
                    player.setMuted(true);
                    ClickThrottle.rejectAdData(player.getContentView());
                    player.getContentView();
                    player.setVideoData(ClickThrottle.getFallbackAd(ad, videoId));
                    player.onAdEvent(new AdVideoActionHandler(this.inReader, ad, videoId, this.bindListener),
                            new AdVideoStateHandler(this.inReader, ad, videoId), new ExposureStartListener(this));
                    player.onVideoEvent(new EndFrameState(this.inReader, ad, videoId));
                    player.start();
                }
            } else if (!player.isCompleted() && !player.isPaused()) {
                player.onAdEvent(new AdVideoActionHandler(this.inReader, ad, videoId, this.bindListener),
                        new AdVideoStateHandler(this.inReader, ad, videoId), new ExposureEndListener(this));
                player.onReset();
            } else {
                player.onReset();
            }
        } catch (Exception e) {
            // Any Exception during binding is logged here, so bindAd does not throw it to its
            // caller.
            NovelLog.error(e.getMessage());
        }
    }

    /**
     * If startTime was never set, it becomes now, so the reported duration is about 0 ms. Example:
     * startTime 1000 and now 4500 report 3500 ms, and only when adStats.enabled is true.
     */
    public static void reportStay(AdClickArea clickArea) {
        if (adStats != null && !adStats.reported) {
            adStats.reported = true;
            if (adStats.startTime == 0) {
                adStats.startTime = System.currentTimeMillis();
            }
            if (adStats.enabled) {
                long duration = System.currentTimeMillis() - adStats.startTime;
                AdTrackUtils.reportDuration(AdPageType.NOVELDETAIL, clickArea, adStats.adId, duration);
            }
        }
    }
}
