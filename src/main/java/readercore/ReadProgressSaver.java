package readercore;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a read progress to the saving service.
 */
public class ReadProgressSaver {
    /**
     * A null context or intent is ignored rather than passed to startService.
     */
    public void save(Context context, Intent intent) {
        if (context != null && intent != null) {
            context.startService(intent);
        }
    }
}
