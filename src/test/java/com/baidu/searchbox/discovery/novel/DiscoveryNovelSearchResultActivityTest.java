/*
 * Follows a search through two activities: the search page (DiscoveryNovelSecondActivity) and the
 * result page (DiscoveryNovelSearchResultActivity), with startServer(true) run around each test.
 * The search page's bridge, taken from its WebView as "Bdbox_android_novel", is called with the
 * openSubPage JSON the form would send. That call starts the result activity, which is built from
 * the recorded intent. Results are judged by the texts shown after await: once for an empty query
 * and once for "hale".
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;
import static start.Start.shownTexts;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import novel.jsbridge.NovelCoreJsInterface;
import novel.util2.NovelUtils;
import server.ContentServer;

/** A search from the store's search page opens the result page, which lists the matching book. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelSearchResultActivityTest {
    /**
     * Assigned in setUp and stopped in tearDown, one server per test.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeSearchOpensTheServedFormAndAnEmptyQueryFindsNothing() throws Exception {
        // The home's search button starts the search page, and the recorded intent builds it, so
        // the test follows the app's own entry.
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        home.findViewById(com.example.novelaarmerge.R.id.search_button).performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DiscoveryNovelSecondActivity searchPage = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, entry).setup().get();
        // The served form is confirmed by its "Search books" text before the bridge is used.
        await(() -> shownTexts(searchPage.getWindow().getDecorView()).contains("Search books"));
        assertTrue(shownTexts(searchPage.getWindow().getDecorView()).contains("Search books"));

        // The bridge is the object the search page registered on its WebView; its calls take the
        // place of the page's script.
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(DiscoveryNovelSecondActivity
                .getBridgeProvider(searchPage).getBrowser().webView).getJavascriptInterface("Bdbox_android_novel");
        // The form's submit with nothing typed.
        assertTrue(bridge.openSubPage(new JSONObject().put("url", NovelUtils.getSearchUrl() + "&type=search")
                .put("method", "post").put("args", "data={\"word\":\"\"}").put("title", "Search results")
                .put("needParams", "0").put("pagetype", "2").toString()));
        // openSubPage with pagetype "2" started the result page, which is built from the next
        // recorded intent.
        DiscoveryNovelSearchResultActivity results = Robolectric.buildActivity(DiscoveryNovelSearchResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = results.getWindow().getDecorView();
        // The empty word is posted as data={"word":""}, and the result page shows its empty-result
        // text.
        await(() -> shownTexts(window).contains("No books found"));
        assertTrue(shownTexts(window), shownTexts(window).contains("No books found"));
    }

    @Test
    public void queryListsTheMatchingBook() throws Exception {
        // The search page, as the home's search entry opens it.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelSecondActivity.class)
                .putExtra("key_request_url", NovelUtils.getBoxNovelUrl() + "/search")
                .putExtra("key_novel_title", "Search");
        // Built directly from the extras that name the search URL and title, skipping the home.
        DiscoveryNovelSecondActivity searchPage =
                Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, entry).setup().get();
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(DiscoveryNovelSecondActivity
                .getBridgeProvider(searchPage).getBrowser().webView).getJavascriptInterface("Bdbox_android_novel");
        // The page submits the query as a result subpage (pagetype 2).
        assertTrue(bridge.openSubPage(new JSONObject().put("url", NovelUtils.getSearchUrl() + "&type=search")
                .put("method", "post").put("args", "data={\"word\":\"hale\"}").put("title", "Results")
                .put("needParams", "0").put("pagetype", "2").toString()));
        // The target component is checked first, so a wrong target fails here rather than when the
        // activity is built.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscoveryNovelSearchResultActivity.class.getName(), started.getComponent().getClassName());
        DiscoveryNovelSearchResultActivity results =
                Robolectric.buildActivity(DiscoveryNovelSearchResultActivity.class, started).setup().get();
        View window = results.getWindow().getDecorView();
        // The query "hale" must list only the book by M. Hale; its row reads "The Lighthouse
        // Keeper - M. Hale", and "A Garden in Winter" must not show.
        await(() -> shownTexts(window).contains("M. Hale"));
        String shown = shownTexts(window);
        assertTrue(shown, shown.contains("The Lighthouse Keeper - M. Hale"));
        assertFalse(shown, shown.contains("A Garden in Winter"));
    }
}
