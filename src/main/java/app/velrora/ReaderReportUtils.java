package app.velrora;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;
import app.reading.progress.ReaderManager;
import telrevo.TelreVoHelper;

/**
 * The reader's ad helpers: the report JSON that ad requests start from, the network kind, the
 * stored forced-play strategy and the ad commands sent to the reading engine.
 */
public abstract class ReaderReportUtils {

    /** Tells the engine the state of the page ad (0 empty, 1 preparing, 2 ready, 3 failed). */
    public static void updateAdShowState(int state) {
        // The state goes to the engine as decimal text, so 2 is sent as "2".
        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdState", String.valueOf(state));
    }

    /** Hides the chapter-end ad. */
    public static void hideBraveLia() {
        // This command takes no value, so null is passed.
        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
    }

    /** Redraws the page ad once an ad for the page being read is cached. */
    public static void showChapterAdIfNeeded(BookCacheEntry entry) {
        // Only a non-null entry triggers the redraw; without one nothing is sent.
        if (entry != null) {
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
        }
    }

    /** 1 when the server asked for forced play (at the video's end, or at its start), else 0. */
    public static int resolveStrategy(boolean atEnd) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        String stored = prefs.getString("novel_video_force_strategy", "");
        if (TextUtils.isEmpty(stored)) {
            return 0;
        }
        try {
            // Only an exact 1 counts. A missing key or any other value gives 0, so
            // {"start":1,"end":0} forces play at the start only.
            return new JSONObject(stored).optInt(atEnd ? "end" : "start", 0) == 1 ? 1 : 0;
        } catch (JSONException e) {
            // Malformed stored text counts as no forced play and is not passed on to the caller.
            return 0;
        }
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi is reported as mobile, Ethernet included.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The report JSON for the book with this id (the current chapter, the device, the network). */
    public static String buildReportJson(String bookId) {
        JSONObject json = new JSONObject();
        try {
            JSONObject novel = new JSONObject();
            // A null id becomes an empty gid, so the key is always present.
            novel.put("gid", bookId == null ? "" : bookId);
            novel.put("cid", NovelUtility.getCurrentCid());
            json.put("novel", novel);
            JSONObject device = new JSONObject();
            device.put("os", "android");
            // os_version is the release string, such as "10", not the API level.
            device.put("os_version", Build.VERSION.RELEASE);
            device.put("model", Build.MODEL);
            device.put("network", getNetworkType(TelreVoHelper.getAppContext()));
            json.put("device", device);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        // If a put fails, what was added before it is still returned; the result is never null.
        return json.toString();
    }

    /** The report JSON for the book being read. */
    public static String buildFullReportJson() {
        // Reads the current book id and chapter at call time, not when the page was opened.
        return buildReportJson(String.valueOf(NovelUtility.getCurrentBookId()));
    }
}
