package reader;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A chapter's last page shows the chapter's tail ad below its text; its own class, as the reader's
 * ads load once a run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderChapterTailAdTest extends ReaderBookTest {
    @Test
    public void aChaptersLastPageShowsTheTailAdBelowItsText() throws Exception {
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        ZLAndroidWidget page = reader.m1();
        await(() -> page.getPageCount() > 1);
        while (page.getPageIndex() + 1 < page.getPageCount()) {
            tap(page, 0.9f);
        }
        await(() -> shownTailAd(reader.B1()));
        assertTrue(shownTailAd(reader.B1()));
    }

    /** Whether the tail ad's feed card image shows in the container. */
    private static boolean shownTailAd(View container) {
        View image = container.findViewById(R.id.inner_ad_image);
        return image != null && image.isShown();
    }
}
