/*
 * Checks a book's chapter download list and two ways of reaching it. One test downloads chosen
 * free chapters and sees them marked afterwards; another finds that a paid chapter first asks for
 * a top-up. The other two open the list from the detail page's button and from a scheme call.
 * openList starts the list the way the detail page does and waits for the rows to load from the
 * content server. Download state is read back from NovelDownloadDataManager. awaitTicking is used
 * because the rows, the labels and the download results arrive after the taps.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.awaitTicking;
import static start.Start.shownTexts;
import static reader.ReaderBookTest.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ad.model.DownloadRecord;
import app.config4.ClickThrottle;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.ui2.RedirectCallback;
import server.ContentServer;

/**
 * The download list of a book: its chapters, chosen and downloaded through the offline path; paid
 * chapters among them ask for a top-up first.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelDownloadListActivityTest {
    /**
     * Server that serves both test books, with their chapters, prices and wallet replies; each
     * test gets a new one.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the book's download list the way the detail page does and waits for its rows. */
    private static Activity openList(String gid, String lastTitle) throws InterruptedException {
        // The list is reached through the login-for-download entry with source "detail"; the
        // intent it starts is then built into the activity.
        NovelDownloadListActivity.startLoginForDownload(RuntimeEnvironment.getApplication(), gid, "detail");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup().get();
        // Waits for the last chapter's title, so every row exists before any tap.
        awaitTicking(() -> shownTexts(list.getWindow().getDecorView()).contains(lastTitle));
        return list;
    }

    /** Selects every chapter, waits for the button's text and taps it, as a user pauses between taps. */
    private static void chooseAllAndSubmit(Activity list, String button) throws InterruptedException {
        Thread.sleep(600);
        list.findViewById(R.id.novel_top_title_all_select_ll).performClick();
        awaitTicking(() -> shownTexts(list.getWindow().getDecorView()).contains(button));
        // Each test book has three chapters, so select-all gives "3 chapters selected".
        assertTrue(shownTexts(list.getWindow().getDecorView()).contains("3 chapters selected\n"));
        Thread.sleep(600);
        list.findViewById(R.id.novel_vip_submit).performClick();
    }

    @Test
    public void onlyTheChosenChaptersDownloadAndShowAsDownloaded() throws Exception {
        Activity list = openList("1001", "Chapter 3 The Ship");
        // Rows are grouped under a range header, and each chapter's title is followed by its price
        // label.
        assertTrue(shownTexts(list.getWindow().getDecorView()).contains("Chapters 1 - 3\nChapter 1 The Lamp\nFree\n"));

        // Tapping two rows selects chapters 1 and 3 and leaves chapter 2 unselected.
        find(list.getWindow().getDecorView(), "Chapter 1 The Lamp").performClick();
        find(list.getWindow().getDecorView(), "Chapter 3 The Ship").performClick();
        // With only free chapters chosen, the submit button reads "Download free".
        awaitTicking(() -> shownTexts(list.getWindow().getDecorView()).contains("Download free"));
        assertTrue(shownTexts(list.getWindow().getDecorView()).contains("2 chapters selected\n"));
        Thread.sleep(600);
        list.findViewById(R.id.novel_vip_submit).performClick();
        // Downloading runs in the background, so the test waits until both chosen chapters are
        // marked downloaded.
        awaitTicking(() -> NovelDownloadDataManager.isChapterDownloaded("1001", "1001001")
                && NovelDownloadDataManager.isChapterDownloaded("1001", "1001003"));
        assertTrue(NovelDownloadDataManager.isChapterDownloaded("1001", "1001003"));

        // A second list is built fresh, so "Downloaded" labels in it come from stored download
        // state rather than from the first page's views.
        Activity again = openList("1001", "Chapter 3 The Ship");
        assertTrue(shownTexts(again.getWindow().getDecorView()).contains(
                "Chapter 1 The Lamp\nDownloaded\nChapter 2 The Storm\nFree\nChapter 3 The Ship\nDownloaded\n"));
        // The chapter left unselected must not have been downloaded along with the others.
        assertFalse(NovelDownloadDataManager.isChapterDownloaded("1001", "1001002"));
    }

    @Test
    public void aPaidChapterAmongThemAsksForATopUpAndNothingDownloads() throws Exception {
        // Book 1002's third chapter is paid, so selecting everything includes a paid chapter.
        Activity list = openList("1002", "Chapter 3 The Thaw");
        assertTrue(shownTexts(list.getWindow().getDecorView()).contains("Chapter 3 The Thaw\nPaid\n"));

        // With a paid chapter chosen, the button's text becomes "Top up and download" instead of
        // "Download free".
        chooseAllAndSubmit(list, "Top up and download");
        // The top-up comes first, with the bean products and the balance; the wallet refuses it,
        // and nothing downloads meanwhile.
        PopupWindow topUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(topUp.isShowing());
        // The bean products load after the popup shows, so the test waits for one before reading
        // the balance line.
        awaitTicking(() -> shownTexts(topUp.getContentView()).contains("100 beans"));
        assertTrue(shownTexts(topUp.getContentView()).contains("Balance: 0 beans, 0 coupons\n"));
        // Paying from a zero balance fails, and the failure is shown as a toast.
        topUp.getContentView().findViewById(R.id.bt_pay_submit).performClick();
        awaitTicking(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // A failed top-up blocks the free chapters as well: neither chapter 1 nor chapter 3 is
        // downloaded.
        assertFalse(NovelDownloadDataManager.isChapterDownloaded("1002", "1002001"));
        assertFalse(NovelDownloadDataManager.isChapterDownloaded("1002", "1002003"));
    }

    @Test
    public void theDetailPagesDownloadEntryOpensTheBooksDownloadList() throws Exception {
        // A record keyed "detail" makes the redirect callback open the detail page; its timestamp
        // 1001 ends up as the book id "1001" checked below.
        DownloadRecord record = new DownloadRecord();
        record.key = "detail";
        record.timestamp = 1001L;
        new RedirectCallback(null, "shelf").onSuccess(record);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, detail).setup().get();

        page.findViewById(R.id.novel_detail_download).performClick();
        // Idling runs the work the download button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), list.getComponent().getClassName());
        // The list intent must carry the book id under KEY_BOOK_ID, because the list loads its
        // chapters by that id.
        assertEquals("1001", list.getStringExtra(NovelDownloadListActivity.KEY_BOOK_ID));
    }

    @Test
    public void aPagesMultiDownloadCallOpensTheBooksDownloadList() throws Exception {
        String call = "baiduboxsdk://novel/openMultiDownload?param=";
        // The call's param is URI-encoded JSON whose "gid" names the book; "from" gives the
        // source.
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent().setData(
                Uri.parse(call + Uri.encode("{\"gid\":\"1001\",\"from\":\"store\"}")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1001", list.getStringExtra(NovelDownloadListActivity.KEY_BOOK_ID));

        // Without a book id the call opens nothing.
        ClickThrottle.lastThrottleTime = 0;
        // The throttle time was set to 0 just before this call, so the next-started result of this
        // call depends only on the missing gid.
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent().setData(
                Uri.parse(call + Uri.encode("{\"from\":\"store\"}")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With no gid in the param, no activity is started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
