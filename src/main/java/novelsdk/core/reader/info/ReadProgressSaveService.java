package novelsdk.core.reader.info;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.NovelPrefs;

/**
 * Saves a book's read progress, sent as the intent's "book_info_*" extras, under the book id.
 */
public class ReadProgressSaveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String id = intent.getStringExtra("book_info_id");
            if (!TextUtils.isEmpty(id) && intent.getExtras() != null) {
                JSONObject json = new JSONObject();
                for (String key : intent.getExtras().keySet()) {
                    try {
                        json.put(key, JSONObject.wrap(intent.getExtras().get(key)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                NovelPrefs.get("NOVEL_SP_READ_PROGRESS").putString(id, json.toString());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
