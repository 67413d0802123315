/*
 * Drives the comment activity through Robolectric, with a ContentServer started before each test
 * and stopped after it. Each test opens the activity for a book id passed as the "gid" extra. It
 * then waits on the list adapter reached through DiscoveryNovelCommentActivity.getListView and
 * checks its CommentItem rows or the texts gathered from the view tree. The writing test chains
 * two activities: the list's write button starts the write page for a result, that page's result
 * is fed back with receiveResult, and a fresh list activity for the same book must show the
 * comment again.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.download.buy.CommentItem;
import server.ContentServer;

/** A book's comment list and writing a comment, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelCommentActivityTest {
    /**
     * Assigned in setUp and stopped in tearDown, so each test gets its own running server.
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

    /**
     * setup() runs the whole create, start and resume sequence, so the activity's load has begun
     * before the caller's first await; for example, open(1001L) shows the book with two comments.
     */
    private static DiscoveryNovelCommentActivity open(long gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", gid);
        return Robolectric.buildActivity(DiscoveryNovelCommentActivity.class, intent).setup().get();
    }

    /**
     * The list view is a refreshable wrapper, and its refreshable view is the inner list whose
     * adapter holds the CommentItem rows.
     */
    private static ListAdapter list(DiscoveryNovelCommentActivity activity) {
        return DiscoveryNovelCommentActivity.getListView(activity).getRefreshableView().getAdapter();
    }

    /**
     * Joins each TextView's text with a trailing newline, depth first; a view that is neither a
     * TextView nor a ViewGroup gives an empty string because the loop condition fails at once.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The comment page's last view is its write button. */
    private static View writeButton(Activity activity) {
        // android.R.id.content is the frame holding the set content view; its first child is taken
        // as the page root, and the root's last child is returned.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void listShowsTheBooksCommentsNewestFirst() throws Exception {
        DiscoveryNovelCommentActivity activity = open(1001L);
        // The count is checked only after await returns on two rows; item 0 being the newer
        // comment is what the test name rests on.
        await(() -> list(activity).getCount() == 2);
        assertEquals(2, list(activity).getCount());
        assertEquals("A quiet book with a warm end.", ((CommentItem) list(activity).getItem(0)).content);
        assertEquals("tess", ((CommentItem) list(activity).getItem(1)).userName);
        // The header carries the total, so two rows give "All comments(2)".
        assertTrue(texts(activity.getWindow().getDecorView()).contains("All comments(2)"));
    }

    @Test
    public void writtenCommentIsSentAndListed() throws Exception {
        // The test's own call gives the reader a comment name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_novel_user_name", "mira").commit();
        // With a name stored, the write button opens the write page; signedOutWriteOpensSignIn
        // shows the same click starting the sign-in page when no name is set.
        DiscoveryNovelCommentActivity list = open(1002L);
        // Book 1002 starts with zero comments, so the later count of one is the written comment
        // alone.
        await(() -> texts(list.getWindow().getDecorView()).contains("All comments(0)"));
        writeButton(list).performClick();
        // The write page is started for a result; the shadow only records the intent, so the page
        // is built by hand below.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(DiscoveryNovelWriteCommentActivity.class.getName(), started.getComponent().getClassName());
        DiscoveryNovelWriteCommentActivity write =
                Robolectric.buildActivity(DiscoveryNovelWriteCommentActivity.class, started).setup().get();
        // The form root's first child is the comment text field.
        ViewGroup form = (ViewGroup) ((ViewGroup) write.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Worth the wait for spring.");
        // The write page's send button is its root's last child, found the same way as the list's
        // write button.
        writeButton(write).performClick();
        // Sending finishes the page, and the result code is read only once isFinishing is true.
        await(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // Robolectric does not hand the result back by itself, so it is delivered to the list,
        // which then shows one row.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        await(() -> list(list).getCount() == 1);
        assertEquals("Worth the wait for spring.", ((CommentItem) list(list).getItem(0)).content);

        // A new activity for the same book loads again from the server, which shows the comment
        // and the saved name "mira" were stored there and not only added to the first list.
        DiscoveryNovelCommentActivity reopened = open(1002L);
        await(() -> list(reopened).getCount() == 1);
        CommentItem item = (CommentItem) list(reopened).getItem(0);
        assertEquals("Worth the wait for spring.", item.content);
        assertEquals("mira", item.userName);
    }

    @Test
    public void signedOutWriteOpensSignIn() throws Exception {
        DiscoveryNovelCommentActivity activity = open(1001L);
        writeButton(activity).performClick();
        // No name is stored here, so the click leads to the sign-in page, read from the
        // application's record of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.searchbox.story.ReaderLoginActivity", started.getComponent().getClassName());
    }
}
