/*
 * Opens the book from openBook, taps the menu's Download entry and follows the recorded intent
 * into NovelDownloadListActivity. That list must show the book's chapters. The intent carries
 * reader_setting under KEY_UBC_PAGE.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The reader menu's download entry opens the book's download list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class ReaderMenuDownloadTest extends ReaderBookTest {
    @Test
    public void theMenusDownloadEntryOpensTheBooksDownloadList() throws Exception {
        FBReader reader = openBook();
        openMenu(reader.getWidget());
        click(reader.getWindow().getDecorView(), "Download");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("reader_setting", intent.getStringExtra(NovelDownloadListActivity.KEY_UBC_PAGE));
        // The list activity is built from the captured intent, because Robolectric records the
        // start without launching it.
        Activity list = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup().get();
        // Waiting for the third chapter means the list has loaded, after which the first chapter
        // must show too.
        await(() -> shows(list.getWindow().getDecorView(), "Chapter 3 The Ship"));
        assertTrue(shows(list.getWindow().getDecorView(), "Chapter 1 The Lamp"));
    }
}
