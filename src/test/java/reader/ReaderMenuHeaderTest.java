package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.shelf3.BookShelfManager;

/** The menu's top bar: add the book to the shelf, and open its comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h240dp")
public class ReaderMenuHeaderTest extends ReaderBookTest {
    @Test
    public void theTopBarAddsTheBookToTheShelfAndOpensTheComments() throws Exception {
        OnlineBookInfo book = book(1002L, "A Garden in Winter"); // as a link opens it: no book status of its own
        BookDatabase.getInstance().deleteBook(1002L); // another test may have shelved it
        FBReader reader = open(book).get();
        // Waits for the first chapter's text so the book is loaded before the menu opens.
        await(() -> reader.getWidget().getPageText().startsWith("Chapter 1 Frost"));
        View window = reader.getWindow().getDecorView();
        openMenu(reader.getWidget());
        // The label is matched as the view shows it and is tapped through its clickable parent.
        tapButtonOf(window, "\u52a0\u5165\u4e66\u67b6");
        // The second label replaces the first once the book is on the shelf.
        await(() -> shows(window, "\u53bb\u4e66\u67b6"));
        assertTrue(BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(1002L));
        assertTrue(shows(window, "\u53bb\u4e66\u67b6"));

        // Empties the queue of started activities; otherwise the next read after the Comments tap
        // could return an earlier start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the added-to-shelf notice
        }
        tapButtonOf(window, "Comments");
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(comments);
        // No comment name is stored yet: the name page comes first, then the book's comments.
        assertEquals(NovelInputUserNameActivity.class.getName(), comments.getComponent().getClassName());
        // The intent carries the book's gid, so the comments that follow the name page are for
        // this book.
        assertEquals(1002L, comments.getLongExtra("gid", -1L));
    }

    /** Taps the button that holds the label, as a finger on the label does. */
    private static void tapButtonOf(View window, String label) {
        // The label's own text view may have no click listener.
        View button = find(window, label);
        // Climbs to the nearest ancestor with a click listener, which is the view a finger on the
        // label would reach.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // One second on the main looper lets posted work and short animations finish before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
