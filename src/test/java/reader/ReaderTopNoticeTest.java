/*
 * Deletes book 1001 from the shared BookDatabase, opens it and checks the top notice with the
 * book's title. It then taps Add to shelf and waits for BookShelfManager to report the book
 * shelved. Last, it opens the book again and checks that no notice shows.
 */
package reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

/** A book read off the shelf shows the top notice that offers to add it; a shelved one doesn't. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderTopNoticeTest extends ReaderBookTest {
    @Test
    public void aBookOffTheShelfOffersToAddItAtTheTop() throws Exception {
        BookDatabase.getInstance().deleteBook(1001L); // another test may have shelved it
        OnlineBookInfo book = book(1001L, "The Lighthouse Keeper");
        FBReader reader = open(book).get();
        // One second of looper time lets the notice be posted after the reader starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = reader.getWindow().getDecorView();
        assertTrue(shows(window, "Add this book to your shelf?"));
        assertTrue(shows(window, "The Lighthouse Keeper"));
        // The notice shows while the shelf does not hold the book.
        assertFalse(BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(1001L));

        touch(find(window, "Add to shelf"));
        // Shelving can finish after the touch, so the check waits for it.
        await(() -> BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(1001L));
        assertTrue(BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).isOnShelf(1001L));
        // The notice hides as soon as the book is added.
        assertFalse(shows(window, "Add this book to your shelf?"));

        // Opened again from the shelf, the book gets no such notice.
        FBReader again = open(book).get();
        // The second reader gets the same looper time as the first, so a late notice would have
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(again.getWindow().getDecorView(), "Add this book to your shelf?"));
    }
}
