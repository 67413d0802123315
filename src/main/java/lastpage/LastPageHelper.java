package lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notes the book and chapter the reader is about to show the last page of.
 */
public final class LastPageHelper {
    public static String gid;
    public static String cid;

    private LastPageHelper() {
    }

    public static void onBeforeLastPage(String contentJson) {
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(contentJson);
            gid = json.optString("gid");
            cid = json.optString("cid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
