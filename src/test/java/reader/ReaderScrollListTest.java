/*
 * Switches ReaderManager to scroll mode 3 and draws the page widget into a small off-screen canvas
 * until ShiftPageViewController shows a list with more than one child. It then scrolls the list by
 * one row, switches to mode 2 and checks that the page view shows the first chapter again. The
 * controller is reached only through the static getController, so the poll handles it being null.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.reader.view.ShiftPageViewController;
import app.reading.progress.ReaderManager;

/** In the scroll mode the host sets, the chapter's pages show as a list that scrolls up and down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderScrollListTest extends ReaderBookTest {
    @Test
    public void theScrollModeShowsTheChapterAsAListAndLeavingItShowsThePageAgain() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        ReaderManager manager = ReaderManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setScrollMode(3);
        // A 10 by 10 bitmap is enough: the draws drive the widget's frame work, and no pixel is
        // ever read.
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The page view's frames, as the screen draws them.
        await(() -> {
            // Each poll draws one frame as the screen would, so the mode change can take effect
            // between checks.
            page.draw(frame);
            ShiftPageViewController controller = ShiftPageViewController.getController();
            return controller != null && controller.listView != null && controller.listView.isShown()
                    && controller.listView.getChildCount() > 1;
        });
        ListView list = ShiftPageViewController.getController().listView;
        assertTrue(list.isShown());
        assertTrue(list.getCount() > 1);
        // The list starts at chapter index 0, the book's first chapter.
        assertEquals(0, ShiftPageViewController.getController().getCurrentItem().chapterIndex);

        // Scrolling one pixel more than the first row's height pushes that row fully off, so
        // position 1 becomes the first visible.
        list.scrollListBy(list.getChildAt(0).getHeight() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getFirstVisiblePosition());

        manager.setScrollMode(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Mode 2 hides the list, and the page widget again shows the first chapter from its start.
        assertFalse(list.isShown());
        assertTrue(page.getPageText().startsWith("Chapter 1 The Lamp"));
    }
}
