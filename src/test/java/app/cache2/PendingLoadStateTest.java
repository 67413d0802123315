package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A reader task waits for the host's answer to its page load. */
public class PendingLoadStateTest {

    @Test
    public void anAnswerThatComesWhileTheWaiterIsOnItsWayStillEndsTheWait() throws Exception {
        ImmediatePageLoader loader = new ImmediatePageLoader(null);
        long stamp = loader.markLoading();
        Thread waiter = new Thread(loader::awaitCompletion);
        waiter.setDaemon(true);
        synchronized (loader.lock) {
            waiter.start();
            // The waiter has set out and waits for the lock that the answer takes first.
            for (int i = 0; i < 2000 && waiter.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(1);
            }
            loader.complete(stamp, 2, "page");
        }
        waiter.join(2000);
        assertFalse(waiter.isAlive());
        assertEquals(2, loader.pageIndex);
    }
}
