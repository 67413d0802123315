/*
 * Puts books on the shelf through BookShelfManager and checks what the home activity shows, with
 * native graphics so laid-out positions can be compared. One test runs the launcher through
 * Start.run and reads its first screen dump. Another deletes a book and resumes the home to see
 * the list drop it. A third switches the shelf to grid view from the title-bar menu, which needs a
 * running server and a read-time sync first. setUp gives AppRuntime.appContext the test
 * application before each test.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.fennovex.BookDatabase;
import app.novel.shelf.BookShelfHelper;
import app.novel.shelf3.BookShelfManager;
import app.readflow.ReadFlowManager;
import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import app.shelf.menu.FennoVexManager;
import com.example.novelaarmerge.R;
import server.ContentServer;
import start.Start;

/** The home screen opens on the shelf, which lists the books of the shelf's table. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelHomeShelfTest {

    @Before
    public void setUp() {
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a ReadProgress for the gid whose chapter id is gid + "001", so "1001" gives
     * "1001001", and adds the built item with true as the second argument.
     */
    private static void putOnShelf(String gid, String name) {
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        shelf.addBook(shelf.buildBookItem(new ReadProgress(gid, name, 0, -1, null, 0f, gid + "001", "{}")), true);
    }

    @Test
    public void homeOpensOnTheShelfWithItsBook() throws Exception {
        putOnShelf("1001", "The Lighthouse Keeper");
        // Four nulls start the launcher; the first returned screen must begin with "== " and the
        // home class name.
        List<String> screens = Start.run(null, null, null, null); // the launcher
        assertTrue(screens.get(0).startsWith("== " + NovelHomeActivity.class.getName()));
        assertTrue(screens.get(0).contains("\nThe Lighthouse Keeper\n"));
        // The newlines on both sides make these whole lines: the four bottom tabs, in order.
        assertTrue(screens.get(0).contains("\nShelf\nStore\nFree\nMe\n"));
    }

    @Test
    public void aDeletedBookLeavesTheShelfWhenItShowsAgain() throws Exception {
        putOnShelf("1001", "The Lighthouse Keeper");
        putOnShelf("1002", "A Garden in Winter");
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class).setup();
        View window = home.get().getWindow().getDecorView();
        assertTrue(texts(window).contains("The Lighthouse Keeper\n"));

        // The deletion is first confirmed in the database; the loop checks up to 100 times, 20 ms
        // apart, about 2 seconds, until the online book is gone.
        BookShelfHelper.deleteByIds(Collections.singletonList("1001"));
        for (int i = 0; i < 100 && BookDatabase.getInstance().getOnlineBook(1001L) != null; i++) {
            Thread.sleep(20);
        }
        // Pausing and resuming makes the home show again, which is when the shelf must drop the
        // deleted book.
        home.pause().resume();
        // Each turn sleeps 20 ms of real time and advances the main looper by 20 ms so posted
        // updates run, for at most 100 turns.
        for (int i = 0; i < 100 && texts(window).contains("The Lighthouse Keeper\n"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(texts(window).contains("The Lighthouse Keeper\n"));
        assertTrue(texts(window).contains("A Garden in Winter\n"));
    }

    @Test
    public void gridViewOfTheMenuSetsTheBooksSideBySide() throws Exception {
        putOnShelf("1001", "The Lighthouse Keeper");
        putOnShelf("1002", "A Garden in Winter");
        ContentServer server = Start.startServer(false);
        try {
            NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
            // The reading time's sync (as after reading) has the shelf load its welfare block, which offers the grid view.
            ReadFlowManager.getInstance().requestReadTimeSync(60L);
            // The menu is opened only after FennoVexManager holds its free config.
            Start.await(() -> FennoVexManager.getInstance().freeConfig != null);
            // The title-bar menu opens a popup window, and the latest popup's content view is
            // searched for its Grid view entry.
            home.findViewById(R.id.titlebar_right_menu).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((View) Start.find(popup, "Grid view").getParent()).performClick();
            // Idling runs the posted work that lays the shelf out as a grid before positions are
            // read.
            shadowOf(Looper.getMainLooper()).idle();

            // getLocationInWindow fills x at index 0 and y at index 1; side by side means equal y
            // and different x.
            int[] first = new int[2];
            int[] second = new int[2];
            Start.find(home.getWindow().getDecorView(), "The Lighthouse Keeper").getLocationInWindow(first);
            Start.find(home.getWindow().getDecorView(), "A Garden in Winter").getLocationInWindow(second);
            assertEquals(first[1], second[1]);
            assertNotEquals(first[0], second[0]);
        } finally {
            // This test starts its own server, so finally stops it even when an assertion fails.
            server.stop();
        }
    }

    /** The texts of the visible text views. */
    private static String texts(View view) {
        // A view that is not VISIBLE adds nothing, and neither do its children, so hidden rows do
        // not count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
