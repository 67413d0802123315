package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.shelf3.BookShelfManager;
import app.runtime2.AppRuntime;
import novelsdk.core.reader.info.ReadProgressSaveService;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;

/** The reader saves the read position as pages turn; the shelf reopens the book there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReadProgressTest {
    private ContentServer server;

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the book from the shelf and starts the reader it asks for. */
    private static ActivityController<FBReader> open(OnlineBookInfo book) {
        Application app = RuntimeEnvironment.getApplication();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        BookShelfManager.getInstance(app).openOnlineBook(shelf, book, "shelf", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(FBReader.class, intent).setup();
    }

    /** Runs the services the app started, as the system would. */
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ReadProgressSaveService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(ReadProgressSaveService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void reopeningTheBookOpensTheChapterLastRead() throws Exception {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = 1001L;
        book.novelName = "The Lighthouse Keeper";
        ActivityController<FBReader> reader = open(book);
        ZLAndroidWidget page = reader.get().m1();
        await(() -> page.getPageText().startsWith("Chapter 1 The Lamp"));
        for (int i = page.getPageCount(); i > 0; i--) {
            long now = SystemClock.uptimeMillis();
            MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    page.getWidth() * 0.9f, page.getHeight() / 2f, 0);
            page.dispatchTouchEvent(up);
            up.recycle();
        }
        await(() -> page.getPageText().startsWith("Chapter 2 The Storm"));
        reader.pause().stop().destroy();
        runStartedServices();
        await(() -> {
            OnlineBookInfo row = BookDatabase.getInstance().getOnlineBook(1001L);
            return row != null && row.readPosition != null && row.readPosition.startsWith("rps:1_");
        });

        OnlineBookInfo row = BookDatabase.getInstance().getOnlineBook(1001L);
        assertEquals("Chapter 2 The Storm", row.currentChapter);

        FBReader again = open(row).get();
        ZLAndroidWidget reopened = again.m1();
        await(() -> reopened.getPageText().startsWith("Chapter 2 The Storm"));
        assertTrue(reopened.getPageText(), reopened.getPageText().startsWith("Chapter 2 The Storm"));
    }
}
