package ads;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import telrevo.TelreVoHelper;

/**
 * Base of the reader's page ads (the bottom banner and the inline ad): the ad's view, its
 * rendered bitmap and its display state (0 shown, 1 hidden, 2 shifted, 3 reset).
 */
public abstract class AdPageBase {
    public View adView;
    public View view;
    public Bitmap cachedBitmap;
    /** 0 none, 2 loaded, 3 rendered. */
    public int adState;
    /**
     * Starts at 3, the reset state, until a subclass moves it.
     */
    public int state3 = 3;
    /** The reader's callback for this ad; cleared on release. */
    public Object listener;

    /** Moves the ad to the state and returns the state it ends in. */
    public abstract int dispatchState(int state);

    public boolean isModeShown() {
        return state3 == 0;
    }

    public boolean isModeHidden() {
        return state3 == 1;
    }

    public boolean isModeShifted() {
        return state3 == 2;
    }

    public boolean isModeReset() {
        return state3 == 3;
    }

    /** Page ads are drawn from views rendered off screen, which needs Android 5.1 or later. */
    public static boolean isAdSupported() {
        // LOLLIPOP_MR1 is API 22; older devices get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** The screen width in pixels. */
    public static int getScreenSize() {
        // Gives only the width; the height is not read.
        return TelreVoHelper.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
