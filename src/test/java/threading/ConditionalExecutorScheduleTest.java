/*
 * Checks that ConditionalExecutorSchedule.submit behaves differently by calling thread. A task
 * submitted from the test's main thread runs on another thread, and submit returns non-null. A
 * task submitted from any other thread runs at once on that thread, and submit returns null.
 */
package threading;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ConditionalExecutorScheduleTest {

    @Test
    public void mainThreadCallsGoToPoolOthersRunInline() throws Exception {
        ConditionalExecutorSchedule schedule = new ConditionalExecutorSchedule();
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        assertNotNull(schedule.submit(() -> {
            ran.set(Thread.currentThread());
            done.countDown();
        }));
        // Waits up to 5 s for the task; assertNotSame then proves it ran off the test thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran.get());

        AtomicReference<Object> inline = new AtomicReference<>();
        // The worker keeps submit's return value for the check after join. The join also makes the
        // worker's write to ran visible here.
        Thread worker = new Thread(() -> inline.set(schedule.submit(() -> ran.set(Thread.currentThread()))));
        worker.start();
        worker.join();
        assertNull(inline.get());
        assertSame(worker, ran.get());
    }
}
