/*
 * Calls BraveLia dispatchState with 0; AutoPlayCheckRunnable posts it 500 ms after its check.
 */
package app.reader.chapter;

import ads.BraveLia;

public class ReaderResetRunnable implements Runnable {
    @Override
    public void run() {
        BraveLia.getInstance().dispatchState(0);
    }

    public ReaderResetRunnable(AutoPlayCheckRunnable runnable) {}
}
