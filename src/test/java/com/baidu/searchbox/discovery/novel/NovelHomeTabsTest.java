/*
 * Checks the novel home screen in a Robolectric activity. It covers what the top bar shows when
 * the home first opens, the pages opened by the Free and Me tabs, and the two entries of the top
 * bar's shelf menu. Each test builds a fresh NovelHomeActivity against a local ContentServer. That
 * server is started before each test and stopped after it. The statics of NovelTabManager and
 * ShelfPopMenuManager are cleared first, so no test sees tab or menu state built by an earlier
 * one. Shown text is compared as newline-joined strings from shownTexts, so order and line breaks
 * are part of each expectation.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.find;
import static start.Start.startServer;
import static start.Start.await;
import static start.Start.shownTexts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.shelf.NovelChapterTask;
import app.novel.shelf4.ShelfPopMenuManager;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.example.novelaarmerge.R;
import novel.tabs.NovelTabManager;
import novel.util2.ApiCallback;
import server.ContentServer;

/** The home's first screen, its Free and Me tabs and the shelf menu of its top bar. */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeTabsTest {
    /**
     * Local content server that the tab pages and the chapter task load from; a new one is created
     * for each test.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The flag passed to startServer picks this file's server setup; the download-list tests
        // pass the other value.
        server = startServer(true);
        NovelTabManager.instance = null; // the tab pages' URLs are made with the first home
        ShelfPopMenuManager.instance = null; // it keeps the first caller's context
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees it, so the next setUp can start a new one.
        server.stop();
    }

    @Test
    public void homeOpensOnTheShelfWithItsTopBar() {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        // Only the start of the dump is checked, so the shelf texts that follow
        // "书架\nSearch\nMenu\n" may vary without failing the test.
        assertTrue(shownTexts(home.getWindow().getDecorView()).startsWith("书架\nSearch\nMenu\n"));
    }

    @Test
    public void freeAndMeTabsShowTheirPages() throws Exception {
        // The "home_tab" extra with "FREE" makes the home open on the Free tab instead of the
        // shelf.
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                new Intent().putExtra("home_tab", "FREE")).setup().get();
        View window = home.getWindow().getDecorView();
        // The Free page loads its list from the server after setup, so the test waits for an
        // author name before asserting on the list.
        await(() -> shownTexts(window).contains("M. Hale"));
        assertTrue(shownTexts(window), shownTexts(window).contains("The Lighthouse Keeper - M. Hale"));
        // The second shelf book's title must be absent, which shows that the Free page replaced
        // the shelf content rather than being drawn below it.
        assertFalse(shownTexts(window), shownTexts(window).contains("A Garden in Winter"));

        // Child tab view 3 of the TabHost's widget is the tab whose page shows the bean balance,
        // the Me page that this test opens.
        tabHost(window).getTabWidget().getChildTabViewAt(3).performClick();
        await(() -> shownTexts(window).contains("Beans: 0"));
        assertTrue(shownTexts(window), shownTexts(window).contains("Beans: 0\nShelf: 0 books\n"));
        // With the Me page shown, the shelf's "Menu" entry must no longer be visible, so the top
        // bar differs between tabs.
        assertFalse(shownTexts(window), shownTexts(window).contains("Menu\n"));
    }

    @Test
    public void topBarMenuOffersANewGroup() {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        // Tapping the top bar's menu button makes the shelf popup the latest PopupWindow the
        // shadow application knows about.
        home.findViewById(R.id.titlebar_right_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The exact string fixes both entries and their order, so an added or reordered menu entry
        // fails here.
        assertEquals("New group\nReading history\n", shownTexts(popup.getContentView()));
        // find returns the text view of the entry; its parent row holds the click handler, so the
        // click on the next line goes to the parent.
        View item = find(popup.getContentView(), "New group");
        ((View) item.getParent()).performClick();
        assertEquals(NovelShelfCreateGroupActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry must also dismiss the popup, not only start the create-group page.
        assertFalse(popup.isShowing());
    }

    @Test
    public void readingHistoryOfTheMenuShowsTheBooksRead() throws Exception {
        // A one-element array lets the anonymous callback store its result, because a captured
        // local must be effectively final while an array slot can still be written.
        Object[] read = new Object[1];
        // Loading chapter "1001002" of book 1001 is what puts "Chapter 2 The Storm" of that book
        // into the reading history checked at the end.
        NovelChapterTask task = new NovelChapterTask(1001L, "local", "1001002", false);
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object value) {
                read[0] = value;
            }
        };
        task.execute();
        // The task calls back asynchronously, so the home is built only after the chapter result
        // has arrived.
        await(() -> read[0] != null);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        home.findViewById(R.id.titlebar_right_menu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(popup, "Reading history").getParent()).performClick();

        // The history entry starts its page through an intent, and the test builds that page
        // itself from the intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, started).setup().get()
                .getWindow().getDecorView();
        await(() -> shownTexts(page).contains("Reading history"));
        // The history row joins the book title and the chapter title with " - ".
        assertTrue(shownTexts(page), shownTexts(page).contains("Reading history\nThe Lighthouse Keeper - Chapter 2 The Storm\n"));
    }

    /**
     * Depth-first search for the first TabHost in a view tree. A view that is itself a TabHost is
     * returned at once; otherwise each child of a ViewGroup is searched in order.
     */
    private static TabHost tabHost(View view) {
        if (view instanceof TabHost) {
            return (TabHost) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabHost found = tabHost(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null means no TabHost exists in this subtree; a non-group view ends its branch here
        // because the loop condition fails at once.
        return null;
    }
}
