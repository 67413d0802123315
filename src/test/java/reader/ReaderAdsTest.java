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
 * Reading a book of the content server shows the reader's ads: the bottom banner, an inline ad
 * page every few pages and an ad page after a chapter's last page, each the server's placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderAdsTest extends ReaderBookTest {
    @Test
    public void readingShowsTheBannerTheInlineAdPageAndTheChapterEndAdPage() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        await(() -> shownImage(reader.getBannerBar()));
        assertTrue(shownImage(reader.getBannerBar()));

        boolean inlineAd = false;
        boolean chapterEndAd = false;
        // At most 30 taps, so a chapter end that never comes fails the test instead of looping
        // forever.
        for (int taps = 0; taps < 30 && !page.getPageText().startsWith("Chapter 2"); taps++) {
            // Read before the tap: an ad page that follows the chapter's last page counts as the
            // chapter-end ad, and any other ad page as inline.
            boolean lastPage = page.getPageIndex() + 1 == page.getPageCount();
            // tapOnce, not tap, because tap would turn past the ad page before it is checked.
            tapOnce(page, 0.9f);
            // A tap while the next chapter loads would turn past it.
            await(() -> !page.getPageText().isEmpty());
            if (reader.getAdRoot().getVisibility() == View.VISIBLE) {
                await(() -> shownImage(reader.getAdRoot()));
                assertTrue(shownImage(reader.getAdRoot()));
                inlineAd |= !lastPage;
                chapterEndAd |= lastPage;
            }
        }
        assertTrue(inlineAd);
        assertTrue(chapterEndAd);
        // The loop can stop at its cap, so this confirms Chapter 2 was really reached.
        await(() -> page.getPageText().startsWith("Chapter 2"));
        assertTrue(page.getPageText().startsWith("Chapter 2"));
        await(() -> shownImage(reader.getBannerBar()));
        assertTrue(shownImage(reader.getBannerBar()));
    }

    /** Whether the placeholder ad's image shows in the container. */
    private static boolean shownImage(View container) {
        ImageView image = container.findViewById(R.id.ad_banner_inside);
        // isShown also needs every ancestor visible; a non-null drawable means the image was set.
        return container.isShown() && image != null && image.isShown() && image.getDrawable() != null;
    }
}
