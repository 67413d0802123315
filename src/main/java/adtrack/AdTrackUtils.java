package adtrack;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ui2.Logger;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;

/**
 * Ad statistics: shows, clicks, entrance views, play durations and failed ads, each written as
 * one JSON record to the ad statistics log.
 */
public final class AdTrackUtils {
    public static final String TAG = "AdTrack";

    private AdTrackUtils() {
    }

    /**
     * Gives the same record as trackShow with no area field.
     */
    public static void track(AdPageType page, String id) {
        write("show", page, null, id, -1L);
    }

    public static void trackShow(AdPageType page, AdClickArea area, String value) {
        write("show", page, area, value, -1L);
    }

    public static void trackClick(AdPageType page, AdClickArea area, String value) {
        write("click", page, area, value, -1L);
    }

    public static void reportDuration(AdPageType page, AdClickArea area, String adId, long durationMs) {
        write("duration", page, area, adId, durationMs);
    }

    /** An ad that could not be shown, with its extra data and the url it was tracked by. */
    public static void trackAdFailure(String extraParam, String url) {
        JSONObject record = new JSONObject();
        try {
            record.put("type", "fail");
            record.put("extra", extraParam);
            record.put("url", url);
        } catch (JSONException e) {
            // A record that cannot be built is dropped without anything being logged.
            return;
        }
        Logger.debug(TAG, record.toString());
    }

    /**
     * A negative duration means the record gets no duration field; show and click records pass -1.
     */
    private static void write(String type, AdPageType page, AdClickArea area, String value, long durationMs) {
        JSONObject record = new JSONObject();
        try {
            record.put("type", type);
            // A null page or area is put as null, which JSONObject.put treats as removing the key,
            // so that field is left out.
            record.put("page", page == null ? null : page.name());
            record.put("area", area == null ? null : area.name());
            record.put("value", value);
            // Zero is still written; only negative durations are left out.
            if (durationMs >= 0) {
                record.put("duration", durationMs);
            }
        } catch (JSONException e) {
            return;
        }
        Logger.debug(TAG, record.toString());
    }
}
