package novel.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.model.BuyResult;
import app.novel.shelf.NovelBuyTask;
import app.runtime2.AppRuntime;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;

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
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        server = new ContentServer();
        String base = server.start();
        TelreVoHelper.enabled = true;
        NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_server_connect_url", base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void buyAnswersUnpaidThroughTheCallback() throws Exception {
        NovelBuyTask task = new NovelBuyTask(1002L, "1002003", "reader", "chapter", 1, 0);
        Recorder recorder = new Recorder();
        task.callback = recorder;
        assertTrue(task.execute());
        await(recorder);
        BuyResult result = (BuyResult) recorder.result;
        assertNotNull(result);
        assertEquals("0", result.status);
        assertEquals("1002", result.gid);
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        NovelBuyTask task = new NovelBuyTask(9999L, "1", "reader", "chapter", 1, 0);
        Recorder recorder = new Recorder();
        task.callback = recorder;
        assertTrue(task.execute());
        await(recorder);
        assertTrue(recorder.failed);
    }
}
