/*
 * Static state of the chapter video ad that other code reads and sets directly. stop pauses the
 * player and can drop it and its data. pause pauses the player only while it plays.
 */
package videoad;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The video ad shown between chapters: its player, its data and whether reading is frozen on it.
 */
public final class ChapterVideoAd {
    public static final AtomicBoolean frozen = new AtomicBoolean(false);
    public static NovelBaseVideoPlayer player;
    public static Object adInfo;
    public static Object adExtra;

    private ChapterVideoAd() {
    }

    /**
     * The frozen flag is cleared even when no player is set; with release false the player and its
     * data are kept.
     */
    public static void stop(boolean release) {
        if (player != null) {
            player.pauseVideo();
            if (release) {
                player = null;
                adInfo = null;
                adExtra = null;
            }
        }
        frozen.set(false);
    }

    /**
     * byReader is not read here; keepFrozen true leaves the frozen flag as it is.
     */
    public static void pause(boolean byReader, boolean keepFrozen) {
        if (player != null && player.isPlaying()) {
            player.pauseVideo();
        }
        if (!keepFrozen) {
            frozen.set(false);
        }
    }
}
