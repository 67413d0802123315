/*
 * Carries an action, a type, a source and an optional source suffix, filled either from a Parcel
 * or from the three-argument constructor, and turns them into JSON. toString wraps toJson and
 * gives an empty string when action is null or building the JSON throws.
 */
package app.action;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLink {
    public String action;
    public String src;
    public String srcSuffix;
    public String type;

    static {
        new ShareLinkCreator();
    }

    /**
     * Reads the fields in the order action, type, src, srcSuffix, so whatever writes the Parcel
     * must use the same order.
     */
    public ShareLink(Parcel parcel) {
        action = parcel.readString();
        type = parcel.readString();
        src = parcel.readString();
        srcSuffix = parcel.readString();
    }

    /**
     * srcSuffix stays null here, so toJson writes src on its own.
     */
    public ShareLink(String action, String type, String src) {
        this.action = action;
        this.type = type;
        this.src = src;
    }

    public JSONObject toJson() throws JSONException {
        if (action == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put("action", action);
        if (!TextUtils.isEmpty(type)) {
            json.put("type", type);
        }

        if (!TextUtils.isEmpty(src)) {
            // Example: src "freead" with srcSuffix "a" is written as "freead_a"; with an empty
            // suffix it is just "freead".
            String value = !TextUtils.isEmpty(srcSuffix) ? (src + '_' + srcSuffix) : src;
            json.put("src", value);
        }

        return json;
    }

    @Override
    public String toString() {
        JSONObject json;
        try {
            json = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json != null ? json.toString() : "";
    }
}
