package readflow;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The id of the page the reader shows, from the "pageId" of its JSON.
 */
public class PageIdTracker {
    private static PageIdTracker sInstance;
    public String curPageId;

    public static synchronized PageIdTracker getInstance() {
        if (sInstance == null) {
            sInstance = new PageIdTracker();
        }
        return sInstance;
    }

    public void setCurPageId(String contentJson) {
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }
        try {
            curPageId = new JSONObject(contentJson).optString("pageId", curPageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
