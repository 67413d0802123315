/*
 * Checks theme switching in two ways: the colour of one pixel of the drawn page, and the colour
 * profile saved in the "reader_options" preferences under "Options:ColorProfile". Night comes
 * either from the menu's Night item or from ActivityHolder's night mode. A settings swatch picks a
 * further profile. One test loads the same ad image through AdImageLoader by day and at night, and
 * checks only whether the image carries a colour filter.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.reader.ad.AdImageLoader;
import app.reader2.ActivityHolder;
import prefs.NovelPrefs;

/** The main menu's Night item and the settings' colour swatches switch the theme; the page follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderNightTest extends ReaderBookTest {
    /**
     * Draws the whole page into a fresh bitmap and samples pixel (1, 1), near the top-left corner,
     * which the tests read as the page's background.
     */
    private static int pageColour(ZLAndroidWidget page) {
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        return shot.getPixel(1, 1);
    }

    @Test
    public void nightFromTheMenuDarkensThePageAndIsKeptUntilItIsTappedAgain() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        int day = pageColour(page);
        openMenu(page);

        // The Night item toggles: the first click gives the dark colour and "defaultDark", and the
        // second gives back the day pixel recorded earlier and "simple".
        click(window, "Night");
        assertEquals(0xFF1A1A1A, pageColour(page));
        assertEquals("defaultDark", reader.getSharedPreferences("reader_options", 0)
                .getString("Options:ColorProfile", null));

        click(window, "Night");
        assertEquals(day, pageColour(page));
        assertEquals("simple", reader.getSharedPreferences("reader_options", 0)
                .getString("Options:ColorProfile", null));
    }

    @Test
    public void theHostTurningNightOnDarkensThePageAndOffBringsTheDayBack() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        int day = pageColour(page);

        // The main looper is idled after each switch so the posted theme change has run before the
        // page is drawn.
        ActivityHolder.instance.setNightMode(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0xFF1A1A1A, pageColour(page));
        ActivityHolder.instance.setNightMode(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(day, pageColour(page));
    }

    @Test
    public void anAdImageLoadedAtNightIsGrayedAndByDayIsNot() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // The image address is the debug server URL stored in the "NOVEL_SP_READER" preferences,
        // followed by "/adimage?id=n".
        String image = NovelPrefs.get("NOVEL_SP_READER").getString("key_debug_server_connect_url", null) + "/adimage?id=n";
        NovelContainerImageView day = new NovelContainerImageView(reader);
        AdImageLoader.loadImage(day, image, false);
        // Loading is asynchronous, so the test waits for a drawable before checking its colour
        // filter.
        await(() -> day.getDrawable() != null);
        assertNull(day.getDrawable().getColorFilter());

        openMenu(page);
        click(window, "Night");
        NovelContainerImageView night = new NovelContainerImageView(reader);
        AdImageLoader.loadImage(night, image, false);
        await(() -> night.getDrawable() != null);
        assertNotNull(night.getDrawable().getColorFilter());
    }

    @Test
    public void aColourSwatchOfTheSettingsRepaintsThePageInItsTheme() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Settings");

        // The green swatch is found by its id and touched; the page must repaint in that colour
        // and save "eye_friendly".
        touch(window.findViewById(R.id.bg_item_color_green));
        assertEquals(0xFFCEE8CF, pageColour(page));
        assertEquals("eye_friendly", reader.getSharedPreferences("reader_options", 0)
                .getString("Options:ColorProfile", null));
    }
}
