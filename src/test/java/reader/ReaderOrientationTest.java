/*
 * Calls the reader's onCreateOptionsMenu on a RoboMenu and clicks the item whose id is Menu.FIRST
 * + 1. It then checks three things: the orientation the reader requests, the orientation option
 * stored in ZLibrary, and the titles and checked states of the Menu.FIRST and Menu.FIRST + 1
 * items.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.MenuItem;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The reader's options menu turns the screen to landscape and marks the choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderOrientationTest extends ReaderBookTest {
    @Test
    public void landscapeFromTheOptionsMenuTurnsTheReader() throws Exception {
        FBReader reader = openBook();
        Menu menu = new RoboMenu(reader);
        // onCreateOptionsMenu must return true, and it must add the items so they can be found by
        // id.
        assertTrue(reader.onCreateOptionsMenu(menu));
        ((RoboMenuItem) menu.findItem(Menu.FIRST + 1)).click();

        // One click both asks the platform for landscape and stores landscape in the library
        // option.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertEquals("landscape", ZLibrary.Instance().getOrientationOption().getValue());
        MenuItem landscape = menu.findItem(Menu.FIRST + 1);
        assertEquals("Landscape", landscape.getTitle().toString());
        assertTrue(landscape.isChecked());
        // The Menu.FIRST item loses its check once the landscape item is chosen.
        assertFalse(menu.findItem(Menu.FIRST).isChecked());
    }
}
