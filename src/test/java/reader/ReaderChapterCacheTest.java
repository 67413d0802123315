/*
 * Reads book 1001 into chapter 2 while the content server runs, stops the server, then reopens the
 * book and reads the same way. Reaching chapter 2 again shows that chapters already read load from
 * local storage. The base class's tearDown calls server.stop once more after this.
 */
package reader;

import static org.junit.Assert.assertTrue;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ad.model.OnlineBookInfo;

/** Chapters read once open again from the disk while the content server is down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderChapterCacheTest extends ReaderBookTest {
    @Test
    public void aChapterReadOnceOpensWithTheServerDown() throws Exception {
        OnlineBookInfo book = book(1001L, "The Lighthouse Keeper");
        ActivityController<FBReader> reader = open(book);
        ZLAndroidWidget page = reader.get().getWidget();
        await(() -> page.getPageText().startsWith("Chapter 1 The Lamp"));
        turnToNextChapter(page, "Chapter 2 The Storm");
        // The first reader is closed before the server stops, so every chapter it fetches is
        // fetched with the server up.
        reader.pause().stop().destroy();
        server.stop();

        ZLAndroidWidget reopened = open(book).get().getWidget();
        await(() -> reopened.getPageText().startsWith("Chapter 1 The Lamp"));
        // With the server down, turning through chapter 1 must still reach chapter 2, so both
        // chapters come from storage.
        turnToNextChapter(reopened, "Chapter 2 The Storm");
        assertTrue(reopened.getPageText(), reopened.getPageText().startsWith("Chapter 2 The Storm"));
    }
}
