/*
 * Opens a book, sets scroll mode 1 through ReaderManager, and checks that the reader core's tap
 * manager animation reads ScrollMode.shift and that getScrollMode returns 1.
 */
package reader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.novel.reader.ReaderHelper;
import app.reading.progress.ReaderManager;
import app.reading.progress.mode.ScrollMode;

/** The page-turn mode the host sets reaches the open reader and is read back from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderScrollModeTest extends ReaderBookTest {
    @Test
    public void theShiftModeSetByTheHostIsTheReadersMode() throws Exception {
        // The reader must be open first, so the mode has a live reader core to reach.
        openBook();
        ReaderManager manager = ReaderManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setScrollMode(1);
        // Mode 1 corresponds to ScrollMode.shift on the open reader's core.
        assertEquals(ScrollMode.shift, ReaderHelper.getReaderCore().tapManager.animation.getValue());
        assertEquals(1, manager.getScrollMode());
    }
}
