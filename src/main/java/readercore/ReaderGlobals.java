package readercore;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values the reader callback shares: the plug-in version, the default title, whether the last page
 * is shown and whether the shown chapter carries an ad.
 */
public final class ReaderGlobals {
    public static String pluginVersion = "";
    public static String defaultTitle = "";
    public static boolean lastPageShown;
    public static boolean chapterHasAd;

    private ReaderGlobals() {
    }

    /**
     * Reads "hasAd" of the chapter's JSON (whether it ends with an ad); a plain chapter id asks
     * whether the chapter shows ads at all, which it does; nothing given means no ad.
     */
    public static void checkChapterAd(String contentJson) {
        // Reset first, so empty input or a parse failure leaves false rather than the last
        // chapter's value.
        chapterHasAd = false;
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }
        // Only text starting with '{' is read as JSON; anything else counts as a chapter id.
        if (!contentJson.startsWith("{")) {
            chapterHasAd = true;
            return;
        }
        try {
            // optBoolean gives false when hasAd is missing or is neither true nor "true".
            chapterHasAd = new JSONObject(contentJson).optBoolean("hasAd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
