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

/**
 * The reader's bottom ad without a reward offer shows as a feed card (the content server answers
 * the books of even gid with "large" cards); its own class, as the reader's banner loads once a run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderFeedCardTest extends ReaderBookTest {
    @Test
    public void anAdWithoutARewardOfferShowsAsAFeedCard() throws Exception {
        // Book 1002 has an even gid, so the content server answers it with a large feed card
        // instead of a reward offer.
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        ZLAndroidWidget page = reader.getWidget();
        // Turning needs a second page, so the tap waits until layout has produced more than one.
        await(() -> page.getPageCount() > 1);
        // A tap at 90% of the page width turns to the next page.
        tap(page, 0.9f);
        await(() -> shownFeedCard(reader.getBannerBar()));
        assertTrue(shownFeedCard(reader.getBannerBar()));
    }

    /** Whether the feed card's image shows its picture in the container. */
    private static boolean shownFeedCard(View container) {
        // The card counts as shown only if its image exists, is visible, has a picture and has a
        // height.
        ImageView image = container.findViewById(R.id.inner_ad_image);
        return image != null && image.isShown() && image.getDrawable() != null && image.getHeight() > 0;
    }
}
