/*
 * Drives the voice player through a real reader session and checks the VIP pay sheet it opens
 * against a content server started for each test. openPlayer opens book 1002 from the shelf and
 * waits for chapter 1's text. It then starts the voice player, accepts its option dialog and
 * reports the speech engine ready, so chapter 1 is read aloud. openSheet clicks the VIP entry and
 * returns the pay container once its popup exists. The server's beanBalance, set before a sheet
 * loads, decides the balance shown and which options count as affordable.
 */
package novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.awaitTicking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import ad.model.OnlineBookInfo;
import app.config4.ClickThrottle;
import app.novel.shelf3.BookShelfManager;
import app.reading.progress.ReadProgress;
import catalog.listeners.CatalogMenuProvider;
import novel.voice.ReaderState;
import prefs.NovelPrefs;
import server.ContentServer;
import tts.dialog.TtsOptionDialog;

/**
 * The voice player's VIP entry opens the pay sheet bound to the book and chapter read aloud: the
 * buy info answer's price and balance, and its buy answers unpaid; its "Buy more chapters" page lists
 * the buy answer's options, buys one (unpaid) or tops up. On a paid chapter, which has no text read
 * aloud, the sheet binds that chapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp")
public class ReadAloudPaySheetTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
        // The preference stores outlive a test: the mobile data prompt is due again.
        NovelPrefs.get("NOVEL_SP_GLOBAL_TTS").putLong("key_mobile_network_no_more_remind_time", 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Book 1002 in the reader, and the voice player reading its chapter 1 aloud. */
    private static NovelVoicePlayerActivity openPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = 1002L;
        book.novelName = "A Garden in Winter";
        BookShelfManager.getInstance(app).openOnlineBook(Robolectric.buildActivity(Activity.class).setup().get(),
                book, "shelf", false);
        // openOnlineBook only records a started intent; the test builds the reader activity from
        // that intent itself.
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Polls until chapter 1 is laid out, so the player starts from a loaded book.
        awaitTicking(() -> reader.getWidget().getPageText().contains("The frost came early"));
        ReadProgress progress = new ReadProgress("1002", "A Garden in Winter", 1, 0, "", 0f, "1002001", null);
        Intent intent = new Intent(app, NovelVoicePlayerActivity.class)
                .putExtra("book_info", progress).putExtra("key_open_new_book", true);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        // Idling lets the player show its option dialog, which is then found by its builder's
        // class name as tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((TtsOptionDialog) player.getFragmentManager().findFragmentByTag(TtsOptionDialog.Builder.class.getName()))
                .button1.performClick();
        // The platform's speech engine answers ready, so the chapter is read aloud.
        awaitTicking(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // The test invokes the engine's init listener with SUCCESS itself; the wait that follows
        // checks the player then names chapter 1.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        awaitTicking(() -> "Chapter 1 Frost".contentEquals(player.chapterNameText.getText()));
        return player;
    }

    /** The player's VIP entry: the pay sheet that it opens. */
    private static PayContainerView openSheet(NovelVoicePlayerActivity player) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // lastThrottleTime is static and outlives earlier clicks in the run, so it is cleared
        // before each click the test depends on.
        ClickThrottle.lastThrottleTime = 0;
        player.openVipText.performClick();
        // Requires the pay container inside the latest popup, so an earlier popup, such as the
        // option dialog's, is never taken for the sheet.
        awaitTicking(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tts_pay_pcv_container) != null);
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        return sheet.getContentView().findViewById(R.id.tts_pay_pcv_container);
    }

    @Test
    public void vipEntryOpensTheSheetOfTheChapterReadAloud() throws Exception {
        // Set before opening, since the sheet's buy-info request reads it when the sheet loads.
        server.beanBalance = 8;
        Application app = RuntimeEnvironment.getApplication();
        PayContainerView container = openSheet(openPlayer());
        assertEquals("Chapter 1 Frost", container.titleView.getText().toString());
        assertEquals("1002", container.bookInfo.bookId);
        // Price and balance are filled in only after the answer arrives; waiting on the balance
        // text avoids asserting on empty views.
        awaitTicking(() -> container.singleView.balanceView.getText().length() > 0);
        assertEquals("Price: 0 beans", container.singleView.priceView.getText().toString());
        assertEquals("Balance: 8 beans", container.singleView.balanceView.getText().toString());
        assertEquals("Buy this chapter", container.singleView.buyButton.getText().toString());

        // Buying answers unpaid: the sheet says so.
        container.singleView.buyButton.performClick();
        // The server's unpaid answer surfaces only as this toast, so the test polls for it.
        awaitTicking(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());

        // "Buy more chapters" lists the server's options of the chapters left: one the balance
        // covers is bought (unpaid), one it doesn't opens the top-up's bean products.
        ShadowToast.reset();
        // Kept before the click: the same page view is reused when the entry is clicked again
        // below.
        PayMultiView page = container.multiView;
        container.multiEntry.performClick();
        awaitTicking(() -> page.data != null);
        // With chapter 1 open in a three-chapter book, the single option reads "All 1 left".
        assertEquals("All 1 left", page.cellZeroText.getText().toString());
        page.cellZeroLayout.performClick();
        page.submitButton.performClick();
        awaitTicking(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // After the failed purchase the page's loading view is hidden again.
        assertEquals(View.GONE, page.loadingView.getVisibility());

        // Zero balance makes the same option unaffordable on the next load.
        server.beanBalance = 0;
        container.multiEntry.performClick();
        // Waiting for affordable == 0 ensures the page holds the new answer and not the one loaded
        // at balance 8.
        awaitTicking(() -> page.data != null && page.data.chapters.get(0).affordable == 0);
        page.submitButton.performClick();
        // Submitting an unaffordable option sets halfBuyInfo and shows the top-up popup, whose
        // first product cell is then read.
        awaitTicking(() -> page.buyHelper.halfBuyInfo != null);
        View topUp = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("100 beans", ((TextView) topUp.findViewById(R.id.tv_half_buy_cell_0_text)).getText().toString());
    }

    @Test
    public void onAPaidChapterTheSheetShowsThatChapterItsPriceAndBuysUnpaid() throws Exception {
        // Balance 20 against this chapter's price of 10, so the chapter is affordable, yet the buy
        // still answers unpaid.
        server.beanBalance = 20;
        NovelVoicePlayerActivity player = openPlayer();
        ClickThrottle.lastThrottleTime = 0;
        player.catalogLayout.performClick();
        ListView chapters = CatalogMenuProvider.getInstance().menuView.popup.getContentView().findViewById(R.id.chapterList);
        awaitTicking(() -> chapters.getAdapter().getCount() == 3);
        // Row index 2 is the third chapter; the wait confirms the reader state moved to it.
        chapters.getAdapter().getView(2, null, chapters).performClick();
        awaitTicking(() -> "Chapter 3 The Thaw".equals(ReaderState.getInstance().getChapterName()));

        // The sheet binds the chapter the reader state names, even though nothing of it is read
        // aloud.
        PayContainerView container = openSheet(player);
        assertEquals("Chapter 3 The Thaw", container.titleView.getText().toString());
        awaitTicking(() -> container.singleView.balanceView.getText().length() > 0);
        assertEquals("Price: 10 beans", container.singleView.priceView.getText().toString());
        assertEquals("Balance: 20 beans", container.singleView.balanceView.getText().toString());
        container.singleView.buyButton.performClick();
        awaitTicking(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
    }
}
