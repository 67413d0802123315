package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.novel.shelf3.BookShelfManager;
import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import prefs.NovelPrefs;
import server.ContentServer;
import start.Start;

/** The home screen opens on the shelf, which lists the books put on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelHomeShelfTest {
    private static final String HOME = NovelHomeActivity.class.getName();
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        server = new ContentServer();
        NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_server_connect_url", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shelfListsABookPutOnIt() throws Exception {
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        shelf.addBook(shelf.buildBookItem(new ReadProgress("1001", "The Lighthouse Keeper", 0, -1, null, 0f,
                "1001001", "{\"author\":\"M. Hale\",\"cpsrc\":\"local\"}")), true);
        List<String> screens = Start.run(HOME, null, null, null);
        System.out.println(screens);
        assertTrue(screens.get(0).contains("The Lighthouse Keeper"));
    }
}
