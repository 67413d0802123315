/*
 * Checks the page where a user enters the name shown on their comments. It is opened with a book
 * id and a source, and it either stores the trimmed name and goes on to the comment page, or
 * refuses an empty name. The open and confirm helpers build the activity and submit a name. After
 * each submit, the assertions read the stored name through NovelUtility and read the next activity
 * from the Robolectric shadow.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.novel.catalog.NovelUtility;
import com.example.novelaarmerge.R;

/** The comment name page the reader's comment entry opens when no name is stored. */
@RunWith(RobolectricTestRunner.class)
public class NovelInputUserNameActivityTest {

    /**
     * Builds the page through the full create, start and resume sequence, using the extras that
     * the comment entry passes.
     */
    private static NovelInputUserNameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelInputUserNameActivity.class);
        // The gid given here is the one that must reach the comment page's intent in the first
        // test.
        intent.putExtra("gid", 1001L);
        intent.putExtra("key_from", 1);
        return Robolectric.buildActivity(NovelInputUserNameActivity.class, intent).setup().get();
    }

    /**
     * Types the name into the input field and taps the confirm button, as one user action.
     */
    private static void confirm(NovelInputUserNameActivity page, String name) {
        ((EditText) page.findViewById(R.id.novel_user_name_input)).setText(name);
        page.findViewById(R.id.novel_user_name_confirm).performClick();
    }

    @Test
    public void confirmedNameIsStoredAndCommentsOpen() {
        NovelInputUserNameActivity page = open();
        // The name has spaces on both sides; storing "mira" shows that leading and trailing
        // whitespace is trimmed before saving.
        confirm(page, " mira ");
        assertEquals("mira", NovelUtility.getUserName(page));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongExtra("gid", -1L));
        // After handing off to the comment page, the name page closes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        NovelInputUserNameActivity page = open();
        // A name made only of spaces trims to empty and is treated as no name at all.
        confirm(page, "  ");
        assertNull(NovelUtility.getUserName(page));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // The refusal is shown as a toast with the page's own empty-name string; nothing is
        // stored, nothing is started, and the page stays open.
        assertEquals(page.getString(R.string.novel_user_name_empty), ShadowToast.getTextOfLatestToast());
    }
}
