/*
 * Runnable that calls ReaderUtils.resetState with a null argument each time it runs.
 */
package app.novel.reader;

public final class ReaderResetTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        ReaderUtils.resetState(null);
    }
}
