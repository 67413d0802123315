/*
 * Runnable that closes the menu view of the reset task's controller when run.
 */
package app.novel.reader;

public class ErrorPageRetryRunnable implements Runnable {
    public final ReaderStateResetTask owner;

    public ErrorPageRetryRunnable(ReaderStateResetTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.menuView.close();
    }
}
