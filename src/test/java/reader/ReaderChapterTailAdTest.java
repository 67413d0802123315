package reader;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Start;

/**
 * A chapter's last page shows the chapter's tail ad below its text; its own class, as the reader's
 * ads load once a run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h400dp")
public class ReaderChapterTailAdTest extends ReaderBookTest {
    @Test
    public void aChaptersLastPageShowsTheTailAdBelowItsText() throws Exception {
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        ZLAndroidWidget page = reader.getWidget();
        // Waits for pagination to finish; with a count of 1 the loop below would stop at once.
        await(() -> page.getPageCount() > 1);
        // Stops on the chapter's last page instead of turning past it, because the tail ad is on
        // that page.
        while (page.getPageIndex() + 1 < page.getPageCount()) {
            tap(page, 0.9f);
        }
        await(() -> shownPicture(reader.getTailLayer()));
        assertTrue(shownPicture(reader.getTailLayer()));
        String card = Start.shownTexts(reader.getTailLayer());
        assertTrue(card, card.contains("Ad 1002-") && card.contains("Placeholder"));
        Start.show(reader, 0);
    }

    /** Whether the tail ad card's picture shows in the container, drawn. */
    private static boolean shownPicture(View container) {
        ImageView image = container.findViewById(R.id.inner_ad_image);
        // A height above 0 means the image was laid out, not merely marked visible.
        return image != null && image.isShown() && image.getHeight() > 0 && image.getDrawable() != null;
    }
}
