/*
 * Stores the last time each key was recorded in one shared static map, so callers can check
 * whether the same action ran within five seconds.
 */
package app.rewardvideo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ActionThrottle {

    public static final Map timestamps = new HashMap();

    //记录当前时间戳
    public static void recordTime(String key) {
        if (TextUtils.isEmpty(key) || null == timestamps) {
            return;
        }
        timestamps.put(key, System.currentTimeMillis());
    }

    public static boolean isRecentlyRecorded(String key) {
        if (TextUtils.isEmpty(key) || null == timestamps || null == timestamps.get(key)) {
            return false;
        }
        long lastTime = (Long) timestamps.get(key);
        long currentTime = System.currentTimeMillis();

        // Example: recorded at 10000 ms and checked at 14999 ms returns true, but at 15000 ms it
        // returns false.
        return currentTime - lastTime < 5 * 1000L;
    }
}
