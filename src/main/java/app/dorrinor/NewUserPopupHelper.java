/*
 * Decides whether the new-user popup may appear now. A 10 second in-memory cooldown is checked
 * first, then the popup times stored in shared preferences under today's day index are read to
 * apply per-minute and per-day limits.
 */
package app.dorrinor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import telrevo.TelreVoHelper;
import text.StringUtils;
import novel.util2.ApiRequest;
import novel.util2.ApiTask;

public abstract class NewUserPopupHelper
        extends ApiTask implements ApiRequest {


    /**
     * Milliseconds since the epoch of the last popup; the initial -1 fails the greater-than-zero
     * test, so no cooldown applies until a time is set.
     */
    public static long lastPopupTime = -1L;

    private static final String SHP_KEY_NOVEL_NEW_USER_SHOW_UP = "novel_new_user_show_up";
    private static final String SHP_KEY_NOVEL_NEW_USER_CLAIM_STATE = "novel_new_user_claim_state";

    /**
     * Counts whole days since the epoch in local time, using only the raw zone offset, so daylight
     * saving is not applied.
     */
    public static long currentDayIndex() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // With a +8 h offset, 20 h after the epoch becomes 28 h local time, and 28 / 24 gives day
        // 1.
        long time = System.currentTimeMillis() + tz.getRawOffset();
        long seconds = time / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        return hours / 24L;
    }

    public static boolean isInCooldown() {
        // The 10 second window is checked against the wall clock.
        if (lastPopupTime > 0L && (System.currentTimeMillis() - lastPopupTime) < 10000L) {
            return true;
        }
        // Past the cooldown this only opens the claim-state preferences and initializes the
        // throttle; it always returns false.
        Context ctx = TelreVoHelper.getAppContext();
        ctx.getSharedPreferences(SHP_KEY_NOVEL_NEW_USER_CLAIM_STATE, Context.MODE_PRIVATE);
        ClickThrottle.ensureInitialized();
        return false;
    }

    /**
     * 是否应该在此时弹窗
     */
    public static boolean shouldShowPopup() {
        if (NewUserPopupHelper.isInCooldown()) {
            return false;
        } else {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences shp = ctx.getSharedPreferences(SHP_KEY_NOVEL_NEW_USER_SHOW_UP, Context.MODE_PRIVATE);

            // 拿到历史弹窗记录
            ArrayList<Long> showUpTimestamps = new ArrayList<>();
            try {
                // Today's day index as a string is the key, and a missing key yields an empty set.
                Set<String> timestampStrings = shp.getStringSet(currentDayIndex() + "", new HashSet<String>());
                for (String x : timestampStrings) {
                    long t = NovelUtility.parseLongOrDefault(x);
                    showUpTimestamps.add(t);
                }
                // Sorted ascending so the value taken from the end is the latest popup time.
                Collections.sort(showUpTimestamps);
            } catch (Exception e) {
                // A parse or read failure is logged, and the timestamps added before it are still
                // used by the checks below.
                Logger.printException(e);
            }

            // 1分钟内只能弹一次
            if (showUpTimestamps.size() > 0) {
                long lastShowUpTimestamp = (Long) StringUtils.getFromEnd(showUpTimestamps, 1);
                if (System.currentTimeMillis() - lastShowUpTimestamp < 60 * 1000) {
                    return false;
                }
            }

            // 一天只能弹3次
            if (showUpTimestamps.size() >= 3) {
                return false;
            }

            return true;
        }
    }

    /**
     * Passes null and 0 to the ApiTask constructor.
     */
    protected NewUserPopupHelper() {
        super(null, 0);
    }

}
