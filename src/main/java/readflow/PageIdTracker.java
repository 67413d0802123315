package readflow;

import android.text.TextUtils;

/**
 * The id of the page the reader shows (an ad page's id, as the reader sends it).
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
        // Empty input is ignored, so the last id stays rather than being cleared.
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }
        curPageId = contentJson;
    }
}
