package novelsdk.core.data.shelf.receiver.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import telrevo.TelreVoHelper;

/**
 * Pauses, resumes and starts a shelf book's download through its row in the downloads provider.
 */
public class ShelfBookOperator {
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    public static void pauseDownload(long downloadId) {
        update(TelreVoHelper.getAppContext(), downloadId, 1, 193);
    }

    public static void restartDownload(long downloadId) {
        // Writes the same values as startDownload. Only where the context comes from differs.
        update(TelreVoHelper.getAppContext(), downloadId, 0, 190);
    }

    public static void startDownload(Context context, long downloadId) {
        update(context, downloadId, 0, 190);
    }

    /** control 1 pauses the row, 0 lets it run; status 190 is pending, 193 paused. */
    public static void update(Context context, long downloadId, int control, int status) {
        ContentValues values = new ContentValues();
        values.put("control", control);
        values.put("status", status);
        try {
            context.getContentResolver().update(ContentUris.withAppendedId(DOWNLOADS_URI, downloadId), values, null, null);
        } catch (RuntimeException e) {
            // A provider failure is only printed and never reaches the caller.
            e.printStackTrace();
        }
    }
}
