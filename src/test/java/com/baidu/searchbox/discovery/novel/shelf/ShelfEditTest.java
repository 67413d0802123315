/*
 * Runs the shelf editing flow from start to end. Books are put on the shelf, the home's shelf menu
 * opens the edit page, a checked book is deleted there after a confirm dialog, and the home shelf
 * stops listing it. The test moves between the popup, the next-started intent, the edit activity
 * and the database. It polls the database and the view tree, because deletion and the shelf
 * refresh finish after the clicks return. GraphicsMode NATIVE is set on the class so that the
 * shelf views render real layouts in Robolectric.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.fennovex.BookDatabase;
import app.novel.shelf3.BookShelfManager;
import app.novel.shelf4.ShelfPopMenuManager;
import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/** The shelf menu's edit entry opens the edit page; the books checked and deleted there leave the shelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfEditTest {

    @Before
    public void setUp() {
        // The app's global context must be the test application before any shelf manager or
        // database is reached.
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        ShelfPopMenuManager.instance = null; // it keeps the first caller's context
    }

    /**
     * Adds one unread book to the shelf database; its first chapter id is the gid with "001"
     * appended, for example "1001" gives "1001001".
     */
    private static void putOnShelf(String gid, String name) {
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        shelf.addBook(shelf.buildBookItem(new ReadProgress(gid, name, 0, -1, null, 0f, gid + "001", "{}")), true);
    }

    @Test
    public void checkedBooksDeletedOnTheEditPageLeaveTheShelf() throws Exception {
        putOnShelf("1001", "The Lighthouse Keeper");
        putOnShelf("1002", "A Garden in Winter");
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class).setup();
        View window = home.get().getWindow().getDecorView();

        ShelfPopMenuManager menu = ShelfPopMenuManager.getInstance(home.get());
        // The menu is shown from the manager directly, anchored at the decor view at offset 0,0,
        // instead of through the top bar button.
        menu.showPopMenu(window, 0, 0);
        View edit = find(menu.popup.popupWindow.getContentView(), "Edit shelf");
        // The text view found for "Edit shelf" may not carry the click handler, so the loop climbs
        // parents until it reaches the view that has one.
        while (!edit.hasOnClickListeners()) {
            edit = (View) edit.getParent();
        }
        edit.performClick();
        // Idling the main looper runs the posted work that the click queued before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FennoVexEditActivity.class.getName(), open.getComponent().getClassName());

        FennoVexEditActivity page = Robolectric.buildActivity(FennoVexEditActivity.class, open).setup().get();
        ListView list = (ListView) FennoVexEditActivity.getBookContainer(page);
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are compared to the title string, so this relies on the edit page's
            // adapter returning book names as items.
            if ("The Lighthouse Keeper".equals(list.getItemAtPosition(i))) {
                list.setItemChecked(i, true);
            }
        }
        find(page.getWindow().getDecorView(), "Delete").performClick();
        // Delete asks for confirmation first; only the dialog's positive button removes the
        // checked books and finishes the page.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // Removal from the database can finish after the dialog returns, so this polls up to 100
        // times at 20 ms, about 2 s, until book 1001 is gone.
        for (int i = 0; i < 100 && BookDatabase.getInstance().getOnlineBook(1001L) != null; i++) {
            Thread.sleep(20);
        }
        // Pausing and resuming the home makes it pass through onResume again, and the test expects
        // the refreshed shelf to reflect the deletion there.
        home.pause().resume();
        // Each round sleeps in real time and also advances the main looper 20 ms, so both
        // background work and posted UI updates can go forward.
        for (int i = 0; i < 100 && texts(window).contains("The Lighthouse Keeper\n"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(texts(window).contains("The Lighthouse Keeper\n"));
        assertTrue(texts(window).contains("A Garden in Winter\n"));
    }

    /**
     * Joins the text of every visible TextView in a subtree in pre-order, each followed by a
     * newline. A view that is not VISIBLE returns "" and hides its whole subtree, so hidden rows
     * do not count as shown.
     */
    private static String texts(View view) {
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
