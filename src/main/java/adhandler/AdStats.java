package adhandler;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import adtrack.AdTrackUtils;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;

/**
 * Watch-time stats of the in-reader video ad: when the reader's stay began, and how far the
 * video had played when it paused or ended.
 */
public class AdStats {
    public final String adId;
    /** False for ads whose stats are not sent. */
    public boolean enabled = true;
    /** Whether the stay time was reported; once per stay. */
    public boolean reported;
    /** Start of the stay in ms since the epoch; 0 before it starts. */
    public long startTime;

    public AdStats(String adId) {
        this.adId = adId;
    }

    /** A new stay starts now. */
    public void resume() {
        // Resetting reported lets each new stay report once.
        startTime = System.currentTimeMillis();
        reported = false;
    }

    public void onPauseTracking(NovelBaseVideoPlayer player) {
        if (enabled) {
            // Reports how far playback had got when paused.
            AdTrackUtils.reportDuration(AdPageType.NAVIDEO, AdClickArea.VIDEO, adId, player.getPosition());
        }
    }

    public void onEndTracking(NovelBaseVideoPlayer player) {
        if (enabled) {
            // Reports the full length, so a finished video counts as wholly watched.
            AdTrackUtils.reportDuration(AdPageType.NAVIDEO, AdClickArea.VIDEO, adId, player.getDuration());
        }
    }
}
