/*
 * Robolectric tests that drive the reader's pay page for chapter 1002003 of book 1002 against a
 * content server that is started before each test and stopped after it. Most tests go through
 * openPayPage, which runs a chapter task against the server, checks its status code and turns the
 * answer into a BookInfo. The reader callback then builds the page from it, and the tests tap the
 * page's buttons and check the loading view, the popups, the toasts and the started activities.
 * The static sReaderActive flag is set before each page is built and cleared in tearDown, because
 * as a static it would otherwise carry over into the next test.
 */
package novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.pointAt;
import static start.Start.startServer;
import static start.Start.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.novel.shelf.NovelChapterTask;
import app.reader.download.buy.NovelBonusModel;
import model.BookInfo;
import novel.util2.ApiCallback;
import server.ContentServer;

/** The pay page of a paid chapter, from the content server's answer to the buy request's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayPreviewBuyTest {
    /**
     * The current test's server; the no-sale test replaces it with its own, so tearDown stops
     * whichever server is current.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so a beanBalance that one test sets reaches no other
        // test.
        server = startServer(false);
    }

    @After
    public void tearDown() {
        // The flag is static and is set while a page is built; clearing it keeps it from leaking
        // into the next test.
        NovelCoreReaderManagerCallbackImpl.sReaderActive = false;
        server.stop();
    }

    /** Asks the server for the paid chapter 1002003 and has the reader build its pay page. */
    private View openPayPage() throws Exception {
        // A one-element array lets the anonymous callback hand back its value, since a captured
        // local must be effectively final.
        Object[] result = new Object[1];
        NovelChapterTask task = new NovelChapterTask(1002L, "local", "1002003", false);
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }
        };
        // A false return means the task never ran, so the test fails here rather than waiting for
        // a result that will not come.
        assertTrue(task.execute());
        // Polls until onSuccess has stored the server's answer; the cast below relies on that
        // answer being a NovelBonusModel.
        await(() -> result[0] != null);
        NovelBonusModel model = (NovelBonusModel) result[0];
        // Pins the server's status code for this chapter, so a different answer fails here before
        // a page is built from it.
        assertEquals(102, model.getStatusCode());
        // The chapter id is passed twice and the book id once, as buildChapterResult takes them.
        BookInfo chapter = DataServiceCallbackImpl.buildChapterResult("1002003", model, 1002L, "1002003");
        // The flag must be on before createPayView runs; tearDown clears it again.
        NovelCoreReaderManagerCallbackImpl.sReaderActive = true;
        View page = new NovelCoreReaderManagerCallbackImpl(RuntimeEnvironment.getApplication())
                .createPayView(RuntimeEnvironment.getApplication(), chapter);
        assertNotNull(page);
        return page;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aPayPageWithABonusShowsTheBonusInsteadOfThePrice() {
        // The host stand-in answers no reader theme.
        BookInfo chapter = new BookInfo("1002003", "Chapter 3 The Thaw", "Frost",
                "{\"cid\":\"1002003\",\"bonus_info\":{\"has_bonus\":1,\"sub_title\":\"7 days free\"}}");
        // This test builds its chapter by hand and needs no server answer, but it still needs the
        // flag on before the page is built.
        NovelCoreReaderManagerCallbackImpl.sReaderActive = true;
        View page = new NovelCoreReaderManagerCallbackImpl(RuntimeEnvironment.getApplication())
                .createPayView(RuntimeEnvironment.getApplication(), chapter);
        // With has_bonus at 1 in the chapter's JSON, the bonus section replaces the price section,
        // which is GONE rather than hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_novel_bonus_root).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());
    }

    @Test
    public void buyAnsweredUnpaidLeavesTheChapterLocked() throws Exception {
        // A balance of 20 covers the price of 10, so the button offers a plain buy instead of a
        // top-up.
        server.beanBalance = 20;
        View page = openPayPage();
        assertEquals("Balance 20 beans, price: 10 beans", text(page, R.id.tv_pay_preview_sigle_price_tip));
        assertEquals("Buy this chapter", text(page, R.id.bt_pay_submit));

        View submit = page.findViewById(R.id.bt_pay_submit);
        View loading = page.findViewById(R.id.novel_pay_preview_loading);
        // The loading view shows as soon as the click lands and stays until the server answers the
        // buy request.
        submit.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        await(() -> loading.getVisibility() != View.VISIBLE);

        // An unpaid answer leaves the price section in place and the button clickable, so the
        // reader can try again.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());
        assertTrue(submit.isClickable());
    }

    @Test
    public void balanceShortOfThePriceOpensTheTopUpWithTheServersBalance() throws Exception {
        // The server's default balance of 0 is short of the price of 10, so the button offers a
        // top-up.
        View page = openPayPage();
        assertEquals("Balance 0 beans, price: 10 beans", text(page, R.id.tv_pay_preview_sigle_price_tip));
        assertEquals("Top up and buy the chapter", text(page, R.id.bt_pay_submit));

        page.findViewById(R.id.bt_pay_submit).performClick();
        View loading = page.findViewById(R.id.novel_pay_preview_loading);
        await(() -> loading.getVisibility() != View.VISIBLE);
        // The top-up sheet opens as a popup window, so the test reads it from the latest popup
        // rather than from the page.
        View topUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Balance: 0 beans, 0 coupons", text(topUp, R.id.tv_buy_account_balance));
        // The first top-up cell offers 100 beans.
        assertEquals("100 beans", text(topUp, R.id.tv_half_buy_cell_0_text));
    }

    @Test
    public void topUpIsRefusedByTheWalletAndEndsInPurchaseFailed() throws Exception {
        View page = openPayPage();
        page.findViewById(R.id.bt_pay_submit).performClick();
        View loading = page.findViewById(R.id.novel_pay_preview_loading);
        await(() -> loading.getVisibility() != View.VISIBLE);
        View topUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // The sheet's own submit button shares the page button's id, so it must be looked up in
        // the sheet's view.
        topUp.findViewById(R.id.bt_pay_submit).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // The failed top-up leaves the page's balance and price text unchanged.
        assertEquals("Balance 0 beans, price: 10 beans", text(page, R.id.tv_pay_preview_sigle_price_tip));
    }

    @Test
    public void buyMoreListsTheServersOptionsAndBuysTheChosenCountUnpaid() throws Exception {
        server.beanBalance = 20;
        View page = openPayPage();
        // The buy-more container opens a sheet whose options load from the server afterwards.
        page.findViewById(R.id.ll_auto_buy_more_container).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wait covers the options list arriving; before that, the first cell's text is not yet
        // "All 1 left".
        await(() -> "All 1 left".equals(text(sheet, R.id.tv_buy_muti_chapter_cell_0_text)));
        assertEquals("All 1 left", text(sheet, R.id.tv_buy_muti_chapter_cell_0_text));

        // Choosing a cell switches the sheet's button to the buy label.
        sheet.findViewById(R.id.rl_buy_muti_chapter_cell_0).performClick();
        assertEquals("Buy the chosen chapters", text(sheet, R.id.bt_pay_submit));
        sheet.findViewById(R.id.bt_pay_submit).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBooksSaleShowsItsTitleAndTimeLeftOnThePayPage() throws Exception {
        View page = openPayPage();
        // With a sale on the book, the buy-more row is visible and carries the sale's title.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pay_preview_buy_more).getVisibility());
        assertEquals("Winter sale: 20% off all chapters left", text(page, R.id.tv_pay_preview_buy_more));
        // The sale's 48 hours count down: 1 day and 23 hours.
        assertEquals("1\u592923\u5c0f\u65f6", text(page, R.id.tv_pay_preview_buy_oprate_tip_text));
    }

    @Test
    public void withoutASaleThePayPageOffersTheAdVideoAndItsTapStartsTheVideo() throws Exception {
        // The server on a copy of its data in which book 1002 has no sale.
        server.stop();
        File data = java.nio.file.Files.createTempDirectory("data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            java.nio.file.Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        File books = new File(data, "books.json");
        JSONArray list = new JSONArray(new String(java.nio.file.Files.readAllBytes(books.toPath()), "UTF-8"));
        // Drops the discount object from the entry at index 1 of books.json, the entry that this
        // test treats as book 1002.
        list.getJSONObject(1).remove("discount");
        java.nio.file.Files.write(books.toPath(), list.toString().getBytes("UTF-8"));
        // Assigning the field means tearDown stops this server instead of the one that was already
        // stopped.
        server = new ContentServer(data);
        // Points the client at the new server's address, since it listens on its own start
        // address.
        pointAt(server.start(), false);

        View page = openPayPage();
        assertEquals("Watch a video to read this chapter free", text(page, R.id.tv_pay_preview_buy_more));
        // Without a sale, the same row offers the ad video, and tapping it starts
        // NovelAdVideoActivity.
        page.findViewById(R.id.tv_pay_preview_buy_more).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelAdVideoActivity.class.getName(), video.getComponent().getClassName());
        // The chapter id travels to the video activity as an intent extra.
        assertEquals("1002003", video.getStringExtra(NovelAdVideoActivity.EXTRA_CHAPTER_ID));
    }
}
