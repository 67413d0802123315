/*
 * Makes chapter and catalog loads fail and checks that the page stays empty while a Reload or
 * Change source action shows. Failure comes from stopping the shared test server, from a chapter
 * source that is down, or from book 9999, which the server does not hold. Recovery keeps a fixed
 * order. First the server starts again. Then Start.pointAt is handed the address that
 * server.start() returns. Only after that is Reload clicked.
 */
package reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ad.model.OnlineBookInfo;
import start.Start;

/** A chapter or catalog that fails to load shows the error panel; its Reload loads it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderErrorTest extends ReaderBookTest {
    @Test
    public void aChapterThatFailedShowsReloadWhichLoadsItAgain() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // The server is stopped once the first chapter is open, so turning pages only fails when
        // the reader reaches a chapter it has not yet loaded.
        server.stop();
        // One tap per page of the current chapter carries the reader past that chapter's last
        // page.
        for (int i = page.getPageCount(); i > 0; i--) {
            tap(page, 0.9f);
        }
        // A blank page alone could just mean loading; the shown Reload marks the failed state.
        await(() -> page.getPageText().isEmpty() && shows(window, "Reload"));
        assertTrue(shows(window, "Reload"));
        assertFalse(page.getPageText().contains("The storm came in"));

        Start.pointAt(server.start(), false);
        // The client now points at the restarted server, so this Reload can succeed.
        click(window, "Reload");
        await(() -> page.getPageText().contains("The storm came in"));
        assertTrue(page.getPageText(), page.getPageText().contains("The storm came in"));
        assertFalse(shows(window, "Reload"));
    }

    @Test
    public void aCatalogThatFailedLoadsOnReloadOnceTheServerAnswers() throws Exception {
        // Stopping the server before the book opens makes the catalog itself fail, so no chapter
        // text ever shows.
        server.stop();
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        View window = reader.getWindow().getDecorView();
        await(() -> reader.getWidget().getPageText().isEmpty() && shows(window, "Reload"));
        assertTrue(shows(window, "Reload"));
        click(window, "Reload"); // the server is still down: Reload comes back
        // The failed retry must bring back the same empty page with Reload.
        await(() -> reader.getWidget().getPageText().isEmpty() && shows(window, "Reload"));
        assertTrue(shows(window, "Reload"));

        Start.pointAt(server.start(), false);
        click(window, "Reload");
        // A successful reload opens the book at the start of its first chapter.
        await(() -> reader.getWidget().getPageText().startsWith("Chapter 1 Frost"));
        assertTrue(reader.getWidget().getPageText(), reader.getWidget().getPageText().startsWith("Chapter 1 Frost"));
    }

    @Test
    public void aChapterWhoseSourceIsDownComesFromTheSourceChosenInChangeSource() throws Exception {
        FBReader reader = open(book(1004L, "The River Landing")).get();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // Chapter 1 of book 1004 loads, so the page count is known before the taps.
        await(() -> page.getPageText().contains("ferry landing"));
        for (int i = page.getPageCount(); i > 0; i--) {
            tap(page, 0.9f);
        }
        // Chapter 2's first source is down: the failed page offers the chapter's sources.
        await(() -> page.getPageText().isEmpty() && shows(window, "Change source"));
        // The touch goes to the label's parent row, not to the text view itself.
        touch((View) find(window, "Change source").getParent());
        await(() -> shows(window, "ferrymen.example"));
        // Both of the chapter's sources are listed.
        assertTrue(shows(window, "riverside.example"));

        clickRow(window, "ferrymen.example");
        // OK confirms the chosen source, and chapter 2 loads from it.
        click(window, "OK");
        await(() -> page.getPageText().contains("By noon"));
        assertTrue(page.getPageText(), page.getPageText().contains("By noon"));
        assertFalse(shows(window, "Change source"));
    }

    @Test
    public void aBookTheServerDoesNotHoldShowsReload() throws Exception {
        // Id 9999 names no book on the server, so loading fails from the start.
        OnlineBookInfo book = book(9999L, "No Such Book");
        FBReader reader = open(book).get();
        View window = reader.getWindow().getDecorView();
        await(() -> reader.getWidget().getPageText().isEmpty() && shows(window, "Reload"));
        assertTrue(shows(window, "Reload"));
    }
}
