/*
 * Drives the reader's menu through its shown views, as a user would. Each test opens a book with
 * the helpers of ReaderBookTest and taps the page's middle to bring up the menu. It then clicks
 * text views found by their label and checks the page widget's text, page count and index, the
 * saved settings, and pixels drawn to bitmaps. The tests cover font size and family, line spacing,
 * auto scroll, the catalog and bookmarks, Next and Prev, the seek bar, and closing the settings
 * panel. Native graphics mode makes the drawn bitmaps hold real pixels. The default screen is
 * 240dp square, and two tests ask for a taller one.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ad.model.OnlineBookInfo;
import style.ReaderSettings;

/** The reader menu's settings panel (font size) and its "more" menu (bookmarks). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderMenuTest extends ReaderBookTest {
    @Test
    public void aLargerFontFromTheSettingsLaysThePagesOutAgainAndIsSaved() throws Exception {
        // openBook returns only once book 1001's first page shows its text, so the count and size
        // read next belong to the laid-out first chapter.
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // Page count and text size are taken before any change, so both the step up and the step
        // back can be compared against them.
        int pages = page.getPageCount();
        int size = ReaderSettings.getInstance().textSizeOption.getValue();
        openMenu(page);
        click(window, "Settings");
        // The panel has its background: the page's text does not show through between its controls.
        assertEquals(Color.WHITE, pixelAtRightEdge(window, find(window, "Tight")));

        // The new size is read from two places, the "sp_novel" preferences under
        // "now_text_size_sp" and the settings option, and they must agree; a missing key reads 0
        // and fails the larger-than check.
        click(window, "A+");
        int larger = reader.getSharedPreferences("sp_novel", 0).getInt("now_text_size_sp", 0);
        assertTrue(larger > size);
        assertEquals(larger, ReaderSettings.getInstance().textSizeOption.getValue());
        // Larger text puts less on each page, so the chapter needs more pages, and the relaid page
        // must still start at chapter 1's heading.
        assertTrue(page.getPageCount() > pages);
        assertTrue(page.getPageText().startsWith("Chapter 1 The Lamp"));

        // A- right after A+ must bring back the exact saved size and the exact page count from
        // before, not just smaller ones.
        click(window, "A-");
        assertEquals(size, reader.getSharedPreferences("sp_novel", 0).getInt("now_text_size_sp", 0));
        assertEquals(pages, page.getPageCount());
    }

    @Test
    public void theLevelBetweenTheFontButtonsIsTheLevelTheyStep() throws Exception {
        FBReader reader = openBook();
        View window = reader.getWindow().getDecorView();
        openMenu(reader.getWidget());
        click(window, "Settings");
        // The label is child 1 of the row that holds A+, and the test takes it to be the level
        // shown between the two buttons.
        TextView level = (TextView) ((ViewGroup) find(window, "A+").getParent()).getChildAt(1);

        click(window, "A+");
        String larger = level.getText().toString();
        // The shown level is the portrait option plus one, read after A+: with the option at 3 the
        // label reads "4" after A+, and "3" after A-.
        int shownLevel = ReaderSettings.getInstance().portrait.getValue() + 1;
        click(window, "A-");
        assertEquals(String.valueOf(shownLevel), larger);
        assertEquals(String.valueOf(shownLevel - 1), level.getText().toString());
    }

    @Test
    @Config(qualifiers = "w240dp-h480dp")
    public void aClosedPanelTakesTheMenuLayerAwayAndATapOpensTheMenuAgain() throws Exception {
        // This test runs on the taller 240x480 screen set by its own Config.
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Settings");
        assertTrue(reader.isMenuLayerShown() && shows(window, "A+"));

        // The loop climbs from the A+ label to the view whose parent is BMenuView, the panel
        // itself.
        View panel = find(window, "A+");
        while (!(panel.getParent() instanceof BMenuView)) {
            panel = (View) panel.getParent();
        }
        // The panel's second-to-last child is touched; that touch must drop the whole menu layer,
        // and a later tap on the page's middle must bring the menu back with its Settings item.
        touch(((ViewGroup) panel).getChildAt(((ViewGroup) panel).getChildCount() - 2));
        assertFalse(reader.isMenuLayerShown());
        openMenu(page);
        assertTrue(shows(window, "Settings"));
    }

    @Test
    public void aBookmarkAddedFromTheMoreMenuIsListedWithTheShownChapter() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // The page is moved into chapter 2 first, so the bookmark must record the chapter actually
        // shown rather than the book's first.
        turnToNextChapter(page, "Chapter 2 The Storm");
        openMenu(page);
        click(window, "More");
        // Robolectric's shadow application hands back the popup window shown last, which is the
        // one that "More" has just opened.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());

        // The item is found by the escaped label given here; once it is clicked, the popup must
        // close.
        click(more.getContentView(), "\u6dfb\u52a0\u4e66\u7b7e");
        assertFalse(more.isShowing());
        // In the catalog's Bookmarks tab the new bookmark is listed under its chapter heading, and
        // the empty-list text must be gone.
        click(window, "Catalog");
        click(window, "Bookmarks");
        assertTrue(shows(window, "Chapter 2 The Storm"));
        assertFalse(shows(window, "No bookmarks yet"));
    }

    @Test
    public void aBookmarkedPageShowsItsMarkAndTheBookmarkOpensThatPage() throws Exception {
        // Book 1002 is opened directly, without openBook, so the wait is for its own first
        // heading.
        OnlineBookInfo book = book(1002L, "A Garden in Winter");
        FBReader reader = open(book).get();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        await(() -> page.getPageText().startsWith("Chapter 1 Frost"));
        // One page turn first, so the marked page is not the book's first and the jump back to it
        // below can be told apart.
        tap(page, 0.9f);
        String marked = page.getPageText();
        openMenu(page);
        click(window, "More");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "\u6dfb\u52a0\u4e66\u7b7e");
        // On reopening, the "More" popup must show a second escaped label, different from the one
        // that was clicked.
        click(window, "More");
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "\u5df2\u52a0\u4e66\u7b7e"));
        // The menu is handled on the activity directly before the page is tapped, so the following
        // tap on the page can turn the page.
        reader.openMenu();

        // Turning on makes the shown text differ from the marked page, so the bookmark's row has
        // somewhere to bring the reader back from.
        tap(page, 0.9f);
        assertNotEquals(marked, page.getPageText());
        openMenu(page);
        click(window, "Catalog");
        click(window, "Bookmarks");
        // clickRow goes up to the list row and clicks it; this must restore exactly the text of
        // the marked page.
        clickRow(window, "Chapter 1 Frost");
        assertEquals(marked, page.getPageText());
    }

    @Test
    public void aChapterTappedInTheCatalogOpensAndThePanelCloses() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Catalog");
        // Chapter 3's entry must be drawn with a colour whose alpha is above 0, so its text is not
        // invisible.
        assertTrue(Color.alpha(((TextView) find(window, "Chapter 3 The Ship")).getCurrentTextColor()) > 0);
        assertEquals(Color.WHITE, pixelAtRightEdge(window, find(window, "Bookmarks")));
        clickRow(window, "Chapter 3 The Ship");
        // After the chapter opens, another second of idling lets the panel's closing run before
        // the page text is checked again.
        await(() -> page.getPageText().startsWith("Chapter 3 The Ship"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.getPageText(), page.getPageText().startsWith("Chapter 3 The Ship"));
        // Chapter 2's entry no longer showing means the catalog panel has closed.
        assertFalse(shows(window, "Chapter 2 The Storm"));
    }

    @Test
    public void nextAndPrevInTheMenuOpenTheNextAndPreviousChapter() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        // Next and Prev step one chapter at a time, and each step is awaited until the new
        // chapter's heading shows.
        click(window, "Next");
        await(() -> page.getPageText().startsWith("Chapter 2 The Storm"));
        assertTrue(page.getPageText(), page.getPageText().startsWith("Chapter 2 The Storm"));
        click(window, "Prev");
        await(() -> page.getPageText().startsWith("Chapter 1 The Lamp"));
        assertTrue(page.getPageText(), page.getPageText().startsWith("Chapter 1 The Lamp"));

        // Before the first chapter there is none: Prev stays at the book's start.
        click(window, "Prev");
        assertTrue(page.getPageText(), page.getPageText().startsWith("Chapter 1 The Lamp"));
        // An index of 0 confirms the reader sits on the first page itself, not on a later page of
        // chapter 1.
        assertEquals(0, page.getPageIndex());
    }

    @Test
    public void theMenusSeekBarOpensTheChapterItIsDraggedTo() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        openMenu(page);
        SeekBar bar = findSeekBar(reader.getWindow().getDecorView());
        // A maximum of 2 gives positions 0, 1 and 2, one for each of the book's three chapters,
        // and the bar starts at 0.
        assertEquals(2, bar.getMax());
        assertEquals(0, bar.getProgress());

        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; the press lands at 10% of the width, and the move
        // and release land at 98%, near the end that stands for chapter 3.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = bar.getWidth() * (action == MotionEvent.ACTION_DOWN ? 0.1f : 0.98f);
            MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        await(() -> page.getPageText().startsWith("Chapter 3 The Ship"));
        assertTrue(page.getPageText(), page.getPageText().startsWith("Chapter 3 The Ship"));
    }

    @Test
    public void aFontFamilyFromTheSettingsRedrawsTheTextInIt() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        // The page is drawn before the change so the two renderings can be compared pixel for
        // pixel.
        Bitmap before = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(before));
        openMenu(page);
        click(window, "Settings");

        // Picking monospace must set the style's text to "monospace", change the drawn page, and
        // keep the reader at the book's start.
        touch(find(window, "monospace"));
        assertEquals("monospace", ReaderSettings.getInstance().getStyle().getText());
        Bitmap after = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(after));
        assertFalse(before.sameAs(after));
        assertTrue(page.getPageText().startsWith("Chapter 1 The Lamp"));
    }

    /** The colour the window shows at its right edge, level with the middle of the view. */
    private static int pixelAtRightEdge(View window, View view) {
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Here x is two pixels in from the right edge, and y is the view's top plus half its
        // height.
        return shot.getPixel(shot.getWidth() - 2, at[1] + view.getHeight() / 2);
    }

    /**
     * Searches depth-first in child order and returns the first shown SeekBar, or null when there
     * is none; it works the same way as find.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar && view.isShown()) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void looseAndTightLineSpacingFromTheSettingsLayThePagesOutAgain() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Settings");

        // The label's parent is touched, not the label, because the test treats the parent as the
        // clickable item.
        touch((View) find(window, "Loose").getParent());
        assertEquals(180, ReaderSettings.getInstance().getStyle().lineMetrics.getValue());
        // Line counts are taken from the page's text under each spacing, and the tighter spacing
        // must fit more lines on the page.
        int loose = page.getPageText().split("\n").length;
        touch((View) find(window, "Tight").getParent());
        assertEquals(161, ReaderSettings.getInstance().getStyle().lineMetrics.getValue());
        assertTrue(page.getPageText().split("\n").length > loose);
        assertTrue(page.getPageText().startsWith("Chapter 1 The Lamp"));
    }

    @Test
    @Config(qualifiers = "w240dp-h480dp")
    public void autoScrollFromTheSettingsHidesTheMenuAndTurnsThePagesByThemselves() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Settings");

        // Starting auto scroll must hide the settings, so the "Auto scroll" label must no longer
        // be shown.
        touch((View) find(window, "Auto scroll").getParent());
        assertFalse(shows(window, "Auto scroll"));
        // The page view draws frame after frame while it scrolls, as the screen would.
        Canvas screen = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws one frame and succeeds once the page index reaches 1; tearDown resets
        // AutoScroll's state afterwards.
        await(() -> {
            page.draw(screen);
            return page.getPageIndex() == 1;
        });
        assertEquals(1, page.getPageIndex());
    }
}
