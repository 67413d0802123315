/*
 * Leaves the reader through the menu's Back entry or through the back key and checks what follows.
 * A book that is not on the shelf makes the reader start NovelFloatGuideActivity with guide_type
 * add_to_shelf_dlg; a shelved book just finishes the reader. Shelf state lives in the BookDatabase
 * and BookShelfManager singletons, which outlast a single test, so each test first deletes or adds
 * its book to fix where it starts. The application shadow records started intents without
 * launching them, so the guide is built with Robolectric to reach its dialog.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.shelf3.BookShelfManager;

/** Back in the reader's menu or the back key saves the position and offers to add a book that is not on the shelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderExitTest extends ReaderBookTest {
    @Test
    public void backFromTheMenuOffersToAddTheBookToTheShelf() throws Exception {
        OnlineBookInfo book = book(1002L, "A Garden in Winter");
        BookDatabase.getInstance().deleteBook(1002L); // another test may have shelved it
        FBReader reader = open(book).get();
        // The menu opens only after the first chapter shows.
        await(() -> reader.getWidget().getPageText().startsWith("Chapter 1 Frost"));
        View window = reader.getWindow().getDecorView();
        openMenu(reader.getWidget());
        click(window, "Back");

        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(guide);
        assertEquals("add_to_shelf_dlg", guide.getStringExtra("guide_type"));
        // Setting up the guide activity runs its creation, which shows the add-to-shelf
        // AlertDialog checked next.
        Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Add this book to your shelf?", shadowOf(dialog).getMessage().toString());
        // The positive button shelves the book; the database may update after the click, so the
        // check waits.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> BookDatabase.getInstance().isInBookShelf(BookDatabase.getInstance().getBookEntry(1002L)));
        assertTrue(BookDatabase.getInstance().isInBookShelf(BookDatabase.getInstance().getBookEntry(1002L)));
    }

    @Test
    public void theBackKeyClosesTheMenuThenOffersToAddTheBookToTheShelf() throws Exception {
        BookDatabase.getInstance().deleteBook(1002L); // another test may have shelved it
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        await(() -> reader.getWidget().getPageText().startsWith("Chapter 1 Frost"));
        openMenu(reader.getWidget());
        // The first press only closes the open menu: the reader stays open and is not finishing.
        pressBack(reader);
        assertFalse(reader.isMenuLayerShown());
        assertFalse(reader.isFinishing());

        // With the menu closed, the second press is the one that leaves and starts the guide.
        pressBack(reader);
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(guide);
        assertEquals("add_to_shelf_dlg", guide.getStringExtra("guide_type"));
    }

    /** The back key, pressed and let go. */
    private static void pressBack(FBReader reader) {
        // The platform's Activity acts on back at the key up that follows a tracked key down, so
        // both events are sent.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs the work the key posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void backFromTheMenuClosesTheReaderOfABookOnTheShelf() throws Exception {
        OnlineBookInfo book = book(1001L, "The Lighthouse Keeper");
        // The book is shelved before it is opened, so leaving needs no prompt.
        BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).addBook(book, true);
        FBReader reader = open(book).get();
        await(() -> reader.getWidget().getPageText().startsWith("Chapter 1 The Lamp"));
        openMenu(reader.getWidget());
        click(reader.getWindow().getDecorView(), "Back");

        // The click finishes the reader at once and starts no guide activity.
        assertTrue(reader.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
