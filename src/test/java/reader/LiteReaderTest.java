package reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.shownTexts;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.novel.catalog.BookDownloadManager;
import app.reader.download.NovelBookInfo;

/** The lite (scrolling) reader opens a book of the content server at its chapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class LiteReaderTest extends ReaderBookTest {
    @Test
    public void theLiteReaderShowsTheBooksChapter() throws Exception {
        NovelBookInfo book = new NovelBookInfo("1002", "A Garden in Winter", 2, null, null);
        BookDownloadManager.getInstance().resumeDownload(RuntimeEnvironment.getApplication(), book, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        View window = reader.getWindow().getDecorView();
        // The page list lays its rows out on the display's next frames, so time goes on meanwhile.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shownTexts(window).contains("Frost");
        });
        assertTrue(shownTexts(window), shownTexts(window).contains("Frost"));
    }

    @Test
    public void aBookTheServerDoesNotHoldShowsTheError() throws Exception {
        NovelBookInfo book = new NovelBookInfo("9999", "No Such Book", 2, null, null);
        BookDownloadManager.getInstance().resumeDownload(RuntimeEnvironment.getApplication(), book, false);
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = reader.getWindow().getDecorView();
        await(() -> shownTexts(window).contains("This book is not available"));
        assertTrue(shownTexts(window), shownTexts(window).contains("This book is not available"));
    }
}
