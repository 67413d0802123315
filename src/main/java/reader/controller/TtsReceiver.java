package reader.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reader.render.TtsManager;

/**
 * Renews the read-aloud free time when the day changes: the manager's status check resets the
 * day's free and reward time on a new day.
 */
public class TtsReceiver extends BroadcastReceiver {
    public final TtsManager owner;

    public TtsReceiver(TtsManager owner) {
        this.owner = owner;
    }

    /** The manifest's receiver: it asks the shared manager once a broadcast comes. */
    public TtsReceiver() {
        this(null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TtsManager manager = owner != null ? owner : TtsManager.getInstance();
        if (intent != null && Intent.ACTION_DATE_CHANGED.equals(intent.getAction()) && manager.context != null) {
            manager.getPlayStatus(false);
        }
    }
}
