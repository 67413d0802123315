package content;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONObject;

import perf.StatBridge;

/**
 * The host's content service as the plug-in reaches it through the bridge: it opens pages, loads
 * the login state into requests, gives the shared text content and stores reported records.
 */
public interface ContentSource extends StatBridge {
    /**
     * Implementers must also answer every StatBridge call, since the bridge reaches both through
     * this one type.
     */
    void openPage(Context context, String url, boolean newTask);

    void load(boolean cookies, boolean sync);

    String getContent();

    void insert(Context context, ContentValues values, String tag, String key, String value, String subTag, String mimeType, long time);

    void logEvent(String eventId, JSONObject data);

    void onChapterSwitched();
}
