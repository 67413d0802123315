/*
 * Opens book 1002 and turns pages until the pay page of its paid chapter shows. It checks the pay
 * page's texts, that its buy button lies inside the window and opens the top-up popup, that the
 * pay page stays once the scroll mode's list settles, and that the pay page and the bonus view
 * take the page's background colour. The screen is a 360x640dp phone at xxhdpi. The theme tests
 * replace the static PluginHost.instance through answerTheReadersTheme and put the earlier host
 * back in finally, so later tests see the earlier host.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;
import com.example.novelaarmerge.R;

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
import api.PluginHost;
import app.novel.reader.ReaderHelper;
import app.reader.view.ShiftPageViewController;
import app.reading.progress.ReaderManager;

/**
 * Turning into a paid chapter shows its pay page over the reader on a phone's screen; the chapter's
 * text stays locked, and the page's buy button shows within the window and opens the top-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReaderPayPageTest extends ReaderBookTest {
    /** Opens book 1002 and turns pages until its paid chapter 3 shows its pay page. */
    static FBReader openPaidChapter() throws InterruptedException {
        OnlineBookInfo book = book(1002L, "A Garden in Winter");
        FBReader reader = open(book).get();
        ZLAndroidWidget page = reader.getWidget();
        View screen = reader.getWindow().getDecorView();
        await(() -> page.getPageText().contains("Frost"));
        // At most 10 turns, stopping once the buy button's text shows. Each wait also ends on the
        // pay page, because the paid chapter's page text stays empty.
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
        // The paid chapter's text is locked, so the page widget reports no text at all.
        assertTrue(reader.getWidget().getPageText().isEmpty());

        View submit = reader.findViewById(R.id.bt_pay_submit);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // The button's bottom edge in window coordinates must not pass the decor view's height, so
        // the button is not cut off below the screen.
        assertTrue(at[1] + submit.getHeight() <= screen.getHeight());
        touch(submit);
        // The top-up opens as a popup, so the test waits until the application has one to inspect.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View topUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(topUp, "Balance: 0 beans, 0 coupons"));
    }

    @Test
    public void inTheScrollModeThePayPageStaysWhenTheListComesToRestOnIt() throws Exception {
        FBReader reader = openPaidChapter();
        ZLAndroidWidget page = reader.getWidget();
        // After the scroll mode is switched, the test waits for ShiftPageViewController's list to
        // be shown with children.
        ReaderManager.getInstance(RuntimeEnvironment.getApplication()).setScrollMode(3);
        Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Drawing a 10x10 frame on each poll gives the page its draw pass, which the list needs
        // before it appears.
        await(() -> {
            page.draw(frame);
            ShiftPageViewController list = ShiftPageViewController.getController();
            return list != null && list.listView != null && list.listView.isShown() && list.listView.getChildCount() > 0;
        });
        // At rest on the paid chapter the list has the store update the chapter's pay page.
        ShiftPageViewController controller = ShiftPageViewController.getController();
        controller.onScrollStateChanged(controller.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.draw(frame);
        assertTrue(shows(reader.getWindow().getDecorView(), "Top up and buy the chapter"));
        // The pay page is one view that outlives this reader: the list lets go of it for the next.
        controller.listView.setAdapter(null);
    }

    /**
     * Expects a plain ColorDrawable background; any other kind of background throws and fails the
     * test.
     */
    private static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void thePayPageInTheReadersDayThemeTakesThePagesColor() throws Exception {
        // The replaced host answers "getReaderTheme" with the reader's current profile name and
        // passes every other call to the earlier host.
        PluginHost host = answerTheReadersTheme();
        try {
            FBReader reader = openPaidChapter();
            View payPage = (View) find(reader.getWindow().getDecorView(), "Top up and buy the chapter").getParent();
            // The loop climbs from the buy button's text to the pay page's root, found by its id.
            while (payPage.getId() != R.id.pay_preview_root) {
                payPage = (View) payPage.getParent();
            }
            assertEquals(ReaderHelper.getReaderCore().getBackgroundColor(), backgroundColor(payPage));
        } finally {
            PluginHost.instance = host;
        }
    }

    @Test
    public void theBonusInTheReadersDayThemeTakesThePagesColor() throws Exception {
        PluginHost host = answerTheReadersTheme();
        try {
            FBReader reader = openPaidChapter();
            // A bare layout is built whose only child carries the novel_bonus_bg id; the assertion
            // expects applyThemeColors to colour that child.
            RelativeLayout bonusRoot = new RelativeLayout(reader);
            LinearLayout bonusBackground = new LinearLayout(reader);
            bonusBackground.setId(R.id.novel_bonus_bg);
            bonusRoot.addView(bonusBackground);
            new BonusPreviewManager(reader, bonusRoot).applyThemeColors();
            assertEquals(ReaderHelper.getReaderCore().getBackgroundColor(), backgroundColor(bonusBackground));
        } finally {
            PluginHost.instance = host;
        }
    }
}
