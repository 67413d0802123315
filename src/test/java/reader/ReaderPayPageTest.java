package reader;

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

/** Turning into a paid chapter shows its pay page over the reader; the chapter's text stays locked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderPayPageTest extends ReaderBookTest {
    /** Opens book 1002 and turns pages until its paid chapter 3 shows its pay page. */
    static FBReader openPaidChapter() throws InterruptedException {
        OnlineBookInfo book = book(1002L, "A Garden in Winter");
        FBReader reader = open(book).get();
        ZLAndroidWidget page = reader.m1();
        View screen = reader.getWindow().getDecorView();
        await(() -> page.getPageText().contains("Frost"));
        for (int n = 0; n < 10 && !shows(screen, "Top up and buy the chapter"); n++) {
            tap(page, 0.9f);
            await(() -> !page.getPageText().isEmpty() || shows(screen, "Top up and buy the chapter"));
        }
        return reader;
    }

    @Test
    public void turningIntoAPaidChapterShowsItsPayPage() throws Exception {
        FBReader reader = openPaidChapter();
        View screen = reader.getWindow().getDecorView();
        assertTrue(shows(screen, "Chapter 3 The Thaw"));
        assertTrue(shows(screen, "Balance 0 beans, price: 10 beans"));
        assertTrue(shows(screen, "Top up and buy the chapter"));
        assertTrue(reader.m1().getPageText().isEmpty());
    }
}
