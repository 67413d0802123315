package novel.sdk.core.pay.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner under a paid chapter's pay area: its kind, text, link and day and night icons.
 */
public class BannerInfo {
    public String type;
    public String text;
    public String scheme;
    public String dayIcon;
    public String nightIcon;

    public BannerInfo(String json) {
        // Empty JSON leaves every field null.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // A missing key gives "", not null. Broken JSON leaves all fields null.
            type = obj.optString("type");
            text = obj.optString("text");
            scheme = obj.optString("scheme");
            // The day icon comes from the "icon" key.
            dayIcon = obj.optString("icon");
            nightIcon = obj.optString("night_icon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
