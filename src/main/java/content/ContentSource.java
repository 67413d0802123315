package content;

import android.content.ContentValues;
import android.content.Context;

/**
 * The host's content service as the plug-in reaches it through the bridge: it opens pages, loads
 * the login state into requests, gives the shared text content and stores reported records.
 */
public interface ContentSource {
    void openPage(Context context, String url, boolean newTask);

    void load(boolean cookies, boolean sync);

    String getContent();

    void insert(Context context, ContentValues values, String tag, String key, String value, String subTag, String mimeType, long time);
}
