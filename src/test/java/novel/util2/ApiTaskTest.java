/*
 * Runs a NovelBuyTask against a content server started for each test and checks that the outcome
 * reaches its ApiCallback. A buy for book 1002 delivers a BuyResult to onSuccess, and a request
 * for book 9999 ends in onFailure. Recorder keeps whichever outcome arrives, and each test polls
 * its done flag.
 */
package novel.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Start.startServer;
import static start.Start.await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.model.BuyResult;
import app.novel.shelf.NovelBuyTask;
import server.ContentServer;

/**
 * A buy request through ApiTask against the content server stand-in, pointed at it by the app's
 * own debug server preference.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {
    private ContentServer server;

    /** Records what the task hands back on the main thread. */
    static class Recorder implements ApiCallback {
        Object result;
        boolean failed;
        boolean done;

        @Override
        public void onSuccess(Object value) {
            result = value;
            done = true;
        }

        @Override
        public void onFailure() {
            failed = true;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyAnswersUnpaidThroughTheCallback() throws Exception {
        NovelBuyTask task = new NovelBuyTask(1002L, "1002003", "reader", "chapter", 1, 0);
        Recorder recorder = new Recorder();
        task.callback = recorder;
        // execute returning true only shows the task was started; its result comes later through
        // the callback.
        assertTrue(task.execute());
        await(() -> recorder.done);
        BuyResult result = (BuyResult) recorder.result;
        assertNotNull(result);
        // Status "0" with gid "1002" is the unpaid answer the test expects for this book.
        assertEquals("0", result.status);
        assertEquals("1002", result.gid);
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        // Book 9999 is one the server answers with an error, so onFailure must be called instead
        // of onSuccess.
        NovelBuyTask task = new NovelBuyTask(9999L, "1", "reader", "chapter", 1, 0);
        Recorder recorder = new Recorder();
        task.callback = recorder;
        assertTrue(task.execute());
        await(() -> recorder.done);
        assertTrue(recorder.failed);
    }
}
