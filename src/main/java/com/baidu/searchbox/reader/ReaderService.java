package com.baidu.searchbox.reader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.reading.progress.ReaderManager;

/** The reader's background service: it turns the automatic switch of reading modes on or off. */
public class ReaderService extends Service {
    private static final String ACTION_AUTO_SWITCH = "com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_AUTO_SWITCH.equals(intent.getAction())) {
            ReaderManager.autoSwitchEnabled = intent.getBooleanExtra("enable", ReaderManager.autoSwitchEnabled);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
