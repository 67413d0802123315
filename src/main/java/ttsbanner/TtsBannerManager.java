/*
 * Lazily created shared holder for the banner's visibility and its count-down timer, with static
 * mirrors for callers that lack the instance.
 */
package ttsbanner;

import android.os.CountDownTimer;

/**
 * The banner shown while voice reading plays, and its count-down.
 */
public class TtsBannerManager {
    private static TtsBannerManager sInstance;
    public static boolean sShowing;
    public static Object sListener;
    public CountDownTimer countDown;
    public boolean visible;

    public static synchronized TtsBannerManager getInstance() {
        if (sInstance == null) {
            sInstance = new TtsBannerManager();
        }
        return sInstance;
    }

    /**
     * Keeps the instance flag and the static sShowing in step, so either one can be read to learn
     * whether the banner shows.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        sShowing = visible;
    }
}
