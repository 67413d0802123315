/*
 * Touch constants loaded once when the class initializes, from the application context: the
 * device-scaled touch slop and a fixed 55 ms delay.
 */
package app.novel.catalog;

import android.content.Context;
import android.view.ViewConfiguration;

import telrevo.TelreVoHelper;

public abstract class TouchConfig {

    public static int touchSlop;
    public static long delayMillis;

    static {
        Context context = TelreVoHelper.getAppContext();
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        delayMillis = (long) 55;
    }
}
