/*
 * Runnable that tells the app-wide ReaderManager to finish reading. It takes the application
 * context when it runs, so it needs no state from the caller.
 */
package app.novel.catalog;

import android.content.Context;

import app.reading.progress.ReaderManager;

import telrevo.TelreVoHelper;

public final class CacheFlushTask implements Runnable {

    @Override
    public void run() {
        Context context = TelreVoHelper.getAppContext();
        ReaderManager readerManager = ReaderManager.getInstance(context);
        readerManager.finishReading();
    }
}
