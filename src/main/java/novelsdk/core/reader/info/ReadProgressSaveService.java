package novelsdk.core.reader.info;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.novel.catalog.ProgressReceiver;

/**
 * Saves a book's read progress, sent as the intent's "book_info_*" extras, into the book table
 * through the ProgressReceiver.
 */
public class ReadProgressSaveService extends Service {
    private final ProgressReceiver receiver = new ProgressReceiver();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent's extras must carry the book_info_* values.
        receiver.updateProgress(this, intent);
        // Stops the service only if this was the latest start, so a start that arrived meanwhile
        // still runs.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
