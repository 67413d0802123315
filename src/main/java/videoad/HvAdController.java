/*
 * The horizontal video ad's player, data, view, listener and address are shared static fields.
 * stop pauses the player and, on release, clears all six. pause pauses a playing player and can
 * hide the view.
 */
package videoad;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.hv.VelroRaHvPlayer;

/**
 * The horizontal video ad: its player, data, view and listener.
 */
public final class HvAdController {
    public static VelroRaHvPlayer player;
    public static Object adData;
    public static Object adExtra;
    public static View adView;
    public static Object adListener;
    public static String adUrl;

    private HvAdController() {
    }

    /**
     * The fields are cleared on release even when player is already null.
     */
    public static void stop(boolean release) {
        if (player != null) {
            player.pauseVideo();
        }
        if (release) {
            player = null;
            adData = null;
            adExtra = null;
            adView = null;
            adListener = null;
            adUrl = null;
        }
    }

    /**
     * byReader is not read; the view is hidden with GONE unless keepView is true.
     */
    public static void pause(boolean byReader, boolean keepView) {
        if (player != null && player.isPlaying()) {
            player.pauseVideo();
        }
        if (!keepView && adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
