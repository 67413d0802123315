package adpolicy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import videoad.ChapterVideoAd;
import videoad.HvAdController;

/**
 * Reader ad decisions: stopping the playing ads, counting a chapter's ads, whether a page wants one.
 */
public final class AdHelper {
    public static String lastBookId;
    public static String lastCid;
    public static int lastAdCount;

    private AdHelper() {
    }

    public static void stopAds() {
        ChapterVideoAd.stop(false);
        HvAdController.stop(false);
    }

    /**
     * Each call overwrites the last chapter's values; nothing is accumulated.
     */
    public static void onChapterShown(String bookId, String cid, int adCount) {
        lastBookId = bookId;
        lastCid = cid;
        lastAdCount = adCount;
    }

    /** True when the page's JSON asks for an ad ("showAd"). */
    public static boolean needShowAd(String contentJson) {
        // Null or empty content means no ad, and no parse is tried.
        if (TextUtils.isEmpty(contentJson)) {
            return false;
        }
        try {
            // A missing showAd key reads as false, and malformed JSON gives false below.
            return new JSONObject(contentJson).optBoolean("showAd");
        } catch (JSONException e) {
            return false;
        }
    }
}
