/*
 * Checks shelf groups through the pages that create, list, select and edit them, and through the
 * group manager's data. One test makes a group from the shelf menu, puts a book into it, and
 * follows the shelf row to the group's page. Another moves a checked book into a group from the
 * edit page by passing the picker's result back to the caller. The last two test the rules on
 * group names and the ";"-joined gid list. Group data is looked up by the default uid from
 * NovelUtility, and the tests poll where writes or view refreshes finish after the call that
 * started them.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.find;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.fennovex.FennoVexGroupManager;
import app.novel.catalog.NovelUtility;
import app.novel.shelf3.BookShelfManager;
import app.novel.shelf4.ShelfMenuType;
import app.novel.shelf4.ShelfPopMenuManager;
import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import app.shelf.menu.ShelfMenuActionHandler;
import app.shelf.menu.ShelfMenuItem;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import novel.shelfgroup.GroupInfo;
import novel.shelfgroup.GroupManager;

/** A group made from the shelf menu, with a book moved into it, shows on the shelf and in its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfGroupTest {

    @Before
    public void setUp() {
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        // The menu manager is cleared so that this test's home becomes the context the menu keeps.
        ShelfPopMenuManager.instance = null; // it keeps the first caller's context
    }

    @Test
    public void aNewGroupWithABookShowsOnTheShelfAndInItsPage() throws Exception {
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        // Book 1001 goes on the shelf before the home is built, so it is the book later moved into
        // the new group.
        shelf.addBook(shelf.buildBookItem(new ReadProgress("1001", "The Lighthouse Keeper", 0, -1, null, 0f, "1001001", "{}")), true);
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class).setup();

        // The shelf menu's "new group" entry opens the create page.
        ShelfPopMenuManager menu = ShelfPopMenuManager.getInstance(home.get());
        // The popup must be showing before the handler is told that an item was selected, as it
        // would be when a user taps an entry.
        menu.showPopMenu(home.get().getWindow().getDecorView(), 0, 0);
        // The handler is fed a new-group item directly, instead of finding and clicking the row,
        // so the test does not depend on the row's layout.
        new ShelfMenuActionHandler(menu).onItemSelected(new ShelfMenuItem(home.get(), ShelfMenuType.POP_MENU_NEW_GROUP, "", 0));
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelShelfCreateGroupActivity page = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, create).setup().get();
        // The create page's layout is reached by position: the content root's first child is the
        // form, whose child 0 is the name field and child 1 the confirm button.
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) root.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Sea stories");
        form.getChildAt(1).performClick();
        // A valid name closes the create page at once.
        assertTrue(page.isFinishing());

        // The new group is stored under the default uid, and it is looked up by that uid and its
        // name to get its id.
        GroupInfo group = FennoVexGroupManager.getInstance().getGroupByUidAndName(NovelUtility.getDefaultEmpty(), "Sea stories");
        GroupManager.getInstance().addGidToGroup(group.groupId, "1001");

        // Pausing and resuming the home brings it through onResume again so that the shelf shows
        // the new group.
        home.pause().resume();
        View window = home.get().getWindow().getDecorView();
        // Polls up to 100 rounds of 20 ms real time plus 20 ms of looper time until the group's
        // name appears.
        for (int i = 0; i < 100 && !texts(window).contains("Sea stories\n"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        String shelfTexts = texts(window);
        assertTrue(shelfTexts.contains("Sea stories\n"));
        // A book inside a group is not listed on its own on the shelf, only its group row is.
        assertFalse(shelfTexts.contains("The Lighthouse Keeper\n"));

        // The group row opens the group's page, which lists its book.
        View row = find(window, "Sea stories");
        // The click handler sits on the shelf item view, so the loop climbs from the title text up
        // to the nearest NovelBaseShelfItemView.
        while (!(row instanceof NovelBaseShelfItemView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelShelfGroupActivity.class.getName(), open.getComponent().getClassName());
        // The group page is built from the intent the row started, so it gets whatever group id
        // and name the shelf put in.
        NovelShelfGroupActivity groupPage = Robolectric.buildActivity(NovelShelfGroupActivity.class, open).setup().get();
        View groupWindow = groupPage.getWindow().getDecorView();
        for (int i = 0; i < 100 && !texts(groupWindow).contains("The Lighthouse Keeper\n"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(texts(groupWindow).contains("The Lighthouse Keeper\n"));
    }

    @Test
    public void checkedBooksMovedToAGroupOnTheEditPageShowInItsPage() throws Exception {
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        shelf.addBook(shelf.buildBookItem(new ReadProgress("1002", "A Garden in Winter", 0, -1, null, 0f, "1002001", "{}")), true);
        // The group is created through the create page's method directly; no name is typed and no
        // button is tapped.
        Robolectric.buildActivity(NovelShelfCreateGroupActivity.class).setup().get().createGroup("Winter");

        // Built with no intent, the edit page lists the whole shelf, so position 0 is the only
        // book, "A Garden in Winter".
        FennoVexEditActivity edit = Robolectric.buildActivity(FennoVexEditActivity.class).setup().get();
        ((ListView) FennoVexEditActivity.getBookContainer(edit)).setItemChecked(0, true);
        find(edit.getWindow().getDecorView(), "Move to group").performClick();
        // The edit page starts the picker for a result, and that request is taken from the shadow
        // instead of being run.
        ShadowActivity.IntentForResult select = shadowOf(edit).getNextStartedActivityForResult();
        NovelShelfGroupSelectActivity picker = Robolectric.buildActivity(NovelShelfGroupSelectActivity.class, select.intent).setup().get();
        View row = find(picker.getWindow().getDecorView(), "Winter");
        // The row's parent is the picker's ListView; performItemClick with the row's position runs
        // the list's item listener as a tap would.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Robolectric does not send the picker's result back by itself; receiveResult gives the
        // edit page the picker's code and intent, and handling it moves the book and finishes the
        // edit page.
        shadowOf(edit).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(edit.isFinishing());

        GroupInfo group = FennoVexGroupManager.getInstance().getGroupByUidAndName(NovelUtility.getDefaultEmpty(), "Winter");
        // The group page is opened directly with the "group_id" and "group_name" extras instead of
        // through the shelf.
        NovelShelfGroupActivity groupPage = Robolectric.buildActivity(NovelShelfGroupActivity.class, new Intent()
                .putExtra("group_id", group.groupId).putExtra("group_name", "Winter")).setup().get();
        View groupWindow = groupPage.getWindow().getDecorView();
        for (int i = 0; i < 100 && !texts(groupWindow).contains("A Garden in Winter\n"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(texts(groupWindow).contains("A Garden in Winter\n"));

        // The group page's entry opens its edit page.
        find(groupWindow, "Rename").performClick();
        // The Rename entry starts the group edit page for a result rather than as a plain start.
        assertEquals(NovelShelfGroupEditActivity.class.getName(),
                shadowOf(groupPage).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anEmptyOrTakenNameCreatesNoGroup() {
        String uid = NovelUtility.getDefaultEmpty();
        int before = FennoVexGroupManager.getInstance().getAllGroupsByUid(uid).size();
        // The three attempts show the rules: "Night tales" is new and accepted, "  " is empty
        // after trimming, and the second "Night tales" is taken.
        String[] names = {"Night tales", "  ", "Night tales"};
        for (int i = 0; i < names.length; i++) {
            NovelShelfCreateGroupActivity page = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class,
                    new Intent().putExtra("is_create_group", true)).setup().get();
            ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(names[i]);
            form.getChildAt(1).performClick();
            // Only the first attempt may finish its page; a refused name leaves the create page
            // open.
            assertEquals(i == 0, page.isFinishing());
        }
        // Exactly one group is added whatever groups existed before, for example 2 before gives 3
        // after.
        assertEquals(before + 1, FennoVexGroupManager.getInstance().getAllGroupsByUid(uid).size());
    }

    @Test
    public void aBookWhoseIdIsPartOfAnIdInTheGroupIsAddedToo() throws Exception {
        // The group is created through GroupManager and read back through FennoVexGroupManager;
        // the loop polls up to 100 times at 20 ms until it can be found by name.
        GroupManager.getInstance().createGroup("Harbour", "");
        GroupInfo group = null;
        for (int i = 0; i < 100 && group == null; i++) {
            Thread.sleep(20);
            group = FennoVexGroupManager.getInstance().getGroupByUidAndName(NovelUtility.getDefaultEmpty(), "Harbour");
        }
        GroupManager.getInstance().addGidToGroup(group.groupId, "10031");
        GroupManager.getInstance().addGidToGroup(group.groupId, "1003");
        // Adding "1003" after "10031" must append it, giving "10031;1003", so membership is
        // decided by whole ids and not by a substring of the stored list.
        assertEquals("10031;1003", FennoVexGroupManager.getInstance().getGroupByGroupId(group.groupId).gidList);
    }

    /**
     * Same visible-text dump as in the shelf edit test: pre-order, one line per visible TextView,
     * and hidden subtrees left out.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
