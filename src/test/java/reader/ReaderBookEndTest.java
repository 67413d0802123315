package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Start;

/** Turning past the last page of a book's last chapter opens the book's end page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderBookEndTest extends ReaderBookTest {
    @Test
    public void turningPastTheBooksLastPageShowsItsEnd() throws Exception {
        // The book's end page is one of the server's web pages.
        server.stop();
        // setUp started the server with false; this test needs the one started with true.
        server = Start.startServer(true);
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Catalog");
        clickRow(window, "Chapter 3 The Ship");
        await(() -> page.getPageText().startsWith("Chapter 3 The Ship"));
        // One tap per page of Chapter 3, the book's last chapter, so the final tap turns past the
        // book's end.
        for (int i = page.getPageCount(); i > 0; i--) {
            tap(page, 0.9f);
        }
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes what it returns, so calling it again would lose that intent.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(LightBrowserActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not start activities itself; the end page is built from the recorded
        // intent.
        Activity end = Robolectric.buildActivity(LightBrowserActivity.class, started[0]).setup().get();
        View endWindow = end.getWindow().getDecorView();
        await(() -> Start.shownTexts(endWindow).contains("The end"));
        String shown = Start.shownTexts(endWindow);
        assertTrue(shown, shown.contains("The Lighthouse Keeper") && shown.contains("The end"));
        assertTrue(shown, shown.contains("A Garden in Winter - R. Ashdown"));
        assertFalse(shown, shown.contains("M. Hale"));
    }
}
