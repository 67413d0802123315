/*
 * Runnable that dispatches state 0 to the BraveLia singleton; the constructor's argument is not
 * kept.
 */
package app.range;

import ads.BraveLia;

import app.reader.progress.ReadingProgress;

public class StartupTask implements Runnable {


    public StartupTask(ReadingProgress readingProgress) {
    }

    @Override
    public void run() {
        BraveLia.getInstance().dispatchState(0);
    }
}
