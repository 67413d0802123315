/*
 * Exercises the book detail activity, its JavaScript bridge, its chapter catalog and its hand-off
 * to the reader, with a ContentServer run for each test. The open helper reaches the activity the
 * way the app does: a RedirectCallback given a "detail" DownloadRecord starts an activity, and the
 * recorded intent builds the detail page. Later tests take the NovelCoreJsInterface registered as
 * "Bdbox_android_novel" from the page's WebView shadow and call it with the JSON the page would
 * send. They then wait on the catalog list, the shown texts, the shelf or the started FBReader.
 * The last test stops the server first to reach the network error view.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;
import static start.Start.shownTexts;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.model.DownloadRecord;
import app.novel.ui2.RedirectCallback;
import app.novel.shelf3.BookShelfManager;
import novel.jsbridge.NovelCoreJsInterface;
import org.geometerplus.android.fbreader.FBReader;
import server.ContentServer;
import start.Start;

/** The book detail page and its catalog panel against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelDetailActivityTest {
    /**
     * Assigned in setUp and stopped in tearDown; the error test stops it early on purpose.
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

    /** Opens the detail of a book as a "detail" redirect answer does. */
    private static DiscoveryNovelDetailActivity open(long gid) {
        // The book id travels in the record's timestamp field, and the key "detail" is what the
        // callback acts on; open(1001L) leads to "The Lighthouse Keeper".
        DownloadRecord record = new DownloadRecord();
        record.key = "detail";
        record.timestamp = gid;
        // onSuccess starts the detail activity, which the application's shadow records instead of
        // launching; the next line reads that intent.
        new RedirectCallback(null, "shelf").onSuccess(record);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheBookFromTheServer() throws Exception {
        DiscoveryNovelDetailActivity activity = open(1001L);
        View window = activity.getWindow().getDecorView();
        // The wait ends on the author "M. Hale"; the title and summary are then checked in one
        // snapshot, which also serves as each assertion's message.
        await(() -> shownTexts(window).contains("M. Hale"));
        String shown = shownTexts(window);
        assertTrue(shown, shown.contains("The Lighthouse Keeper"));
        assertTrue(shown, shown.contains("M. Hale"));
        assertTrue(shown, shown.contains("An old keeper tends the lamp"));
    }

    @Test
    public void catalogListsTheChapters() throws Exception {
        DiscoveryNovelDetailActivity activity = open(1002L);
        // This is the object the activity registered on its WebView; calling it directly takes the
        // place of the page's script.
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(DiscoveryNovelDetailActivity
                .getBrowserContainer(activity).getBrowser().webView).getJavascriptInterface("Bdbox_android_novel");
        // The page's catalog entry; the bridge reads the book id under an empty key.
        assertTrue(bridge.openCatalog("{\"\":\"1002\",\"name\":\"A Garden in Winter\",\"author\":\"R. Ashdown\","
                + "\"image\":\"\",\"newchapter\":\"Chapter 3 The Thaw\"}"));
        // openCatalog fills this list; three rows match the JSON's newest chapter, "Chapter 3 The
        // Thaw", at position 2.
        ListView list = DiscoveryNovelDetailActivity.getChapterListView(activity);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // title builds a fresh row for a position and reads its chapter name.
        assertEquals("Chapter 1 Frost", title(list, 0));
        assertEquals("Chapter 3 The Thaw", title(list, 2));
    }

    @Test
    public void aCatalogChapterOpensTheReaderThere() throws Exception {
        DiscoveryNovelDetailActivity activity = open(1001L);
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(DiscoveryNovelDetailActivity
                .getBrowserContainer(activity).getBrowser().webView).getJavascriptInterface("Bdbox_android_novel");
        assertTrue(bridge.openCatalog("{\"\":\"1001\",\"name\":\"The Lighthouse Keeper\",\"author\":\"M. Hale\","
                + "\"image\":\"\",\"newchapter\":\"Chapter 3\"}"));
        ListView list = DiscoveryNovelDetailActivity.getChapterListView(activity);
        await(() -> list.getAdapter().getCount() == 3);
        // Position 1 is the second chapter; its row is built by the adapter and clicked, which
        // starts FBReader.
        View row = list.getAdapter().getView(1, null, list);
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        // The reader's page text is awaited until it holds that chapter's opening, so the reader
        // opened at the clicked chapter and not at the book's start.
        await(() -> reader.getWidget().getPageText().contains("The storm came in"));
        assertTrue(reader.getWidget().getPageText(), reader.getWidget().getPageText().contains("The storm came in from the west"));
    }

    @Test
    public void bottomBarAddsTheBookToTheShelfAndOpensTheReader() throws Exception {
        DiscoveryNovelDetailActivity activity = open(1001L);
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(DiscoveryNovelDetailActivity
                .getBrowserContainer(activity).getBrowser().webView).getJavascriptInterface("Bdbox_android_novel");
        // The page's bottom buttons; the bridge reads the book and its id under empty keys.
        String param = Uri.encode("{\"gid\":\"1001\",\"name\":\"The Lighthouse Keeper\",\"cid\":\"1001001\"}");
        // The button of btn_type 1 carries the shelf data and the one of btn_type 3 carries a
        // scheme whose param is the URL-encoded JSON above, so its quotes and braces survive
        // inside the scheme string.
        bridge.showBottomButton("{\"isGenuine\":true,\"btnInfo\":[{\"btn_type\":\"1\",\"btn_content\":\"Add to shelf\","
                + "\"\":{\"\":\"1001\",\"bookName\":\"The Lighthouse Keeper\"}},{\"btn_type\":\"3\",\"btn_content\":\"Read\","
                + "\"scheme\":\"baiduboxapp://novel/openreader?param=" + param + "\"}]}");
        View window = activity.getWindow().getDecorView();
        await(() -> shownTexts(window).contains("Add to shelf\nRead\n"));
        assertTrue(shownTexts(window), shownTexts(window).contains("Add to shelf\nRead\n"));
        // Idling runs the main looper's posted tasks, so the click listeners are in place before
        // the clicks below.
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take their clicks in a posted task

        find(window, "Add to shelf").performClick();
        // The shelf add is polled for book 1001 instead of being read once.
        await(() -> BookShelfManager.getInstance(activity).isOnShelf(1001L));
        assertTrue(BookShelfManager.getInstance(activity).isOnShelf(1001L));

        find(window, "Read").performClick();
        // Idling lets any task posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.geometerplus.android.fbreader.FBReader", reader.getComponent().getClassName());
    }

    /** The clickable view holding the text. */
    private static View find(View view, String text) {
        // Start.find gives the view showing the text; the loop walks up until a view has click
        // listeners, such as a button whose label is a child TextView, and it gives null when the
        // text is not found.
        View found = Start.find(view, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorView() throws Exception {
        // With the server stopped before opening, the page gets no answer, so the error view shows
        // instead of the book.
        server.stop();
        DiscoveryNovelDetailActivity activity = open(1001L);
        View window = activity.getWindow().getDecorView();
        // Waits for the error view's retry text, then checks that the book title never appeared.
        await(() -> shownTexts(window).contains("点击重试"));
        String shown = shownTexts(window);
        assertTrue(shown, shown.contains("点击重试"));
        assertFalse(shown, shown.contains("The Lighthouse Keeper"));
    }

    /**
     * Each call builds a new row with no recycled view and reads its chapter_name TextView.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(com.example.novelaarmerge.R.id.chapter_name)).getText().toString();
    }
}
