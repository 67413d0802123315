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

    /** The manifest's receiver: the shared manager's. */
    public TtsReceiver() {
        this(TtsManager.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_DATE_CHANGED.equals(intent.getAction()) && owner.context != null) {
            owner.getPlayStatus(false);
        }
    }
}
