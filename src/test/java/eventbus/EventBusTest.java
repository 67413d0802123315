/*
 * Checks that the event bus delivers each posted event according to the mode given at
 * registration: on the posting thread, through the main looper, or on another thread. Every
 * handler is `record`, which appends the event and the running thread to two parallel lists. This
 * lets each test assert both what arrived and on which thread it ran.
 */
package eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Copy-on-write lists, because handlers may append from the poster, main-looper or executor
     * thread while the test thread reads them.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    private void record(Object event) {
        got.add(event);
        threads.add(Thread.currentThread());
    }

    @Test
    public void postingModeDeliversExactClassUntilUnregistered() {
        EventBus bus = new EventBus();
        Object subscriber = new Object();
        // The CharSequence registration never fires for a String post: only one delivery of
        // "chapter" is expected, so matching is by exact class, not by supertype. The Integer post
        // 7 matches neither registration.
        bus.register(subscriber, CharSequence.class, 0, this::record);
        bus.register(subscriber, String.class, 0, this::record);

        bus.post("chapter");
        bus.post(7);
        assertEquals(1, got.size());
        assertEquals("chapter", got.get(0));
        assertSame(Thread.currentThread(), threads.get(0));

        // A single unregister drops both registrations of this subscriber, so "again" leaves the
        // count at 1.
        bus.unregister(subscriber);
        bus.post("again");
        assertEquals(1, got.size());
    }

    @Test
    public void mainModePostedOffMainRunsOnMainLooper() throws Exception {
        EventBus bus = new EventBus();
        bus.register(this, String.class, 1, this::record);

        Thread poster = new Thread(() -> bus.post("progress"));
        poster.start();
        poster.join();
        // A post from another thread in this mode only queues the call; nothing runs until the
        // test idles the main looper below.
        assertTrue(got.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void asyncModeRunsOnExecutorEvenFromMain() throws Exception {
        EventBus bus = new EventBus();
        CountDownLatch done = new CountDownLatch(1);
        bus.register(this, String.class, 3, event -> {
            record(event);
            done.countDown();
        });

        bus.post("sync");
        // Waits on the latch instead of idling the looper, because the handler runs on a different
        // thread; the test then checks that thread is not the posting one.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), threads.get(0));
    }
}
