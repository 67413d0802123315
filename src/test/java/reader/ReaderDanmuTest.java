/*
 * Drives the danmu bar that book 1002 shows over its page, and the input dialog the bar opens,
 * then checks that the book from openBook gets neither a bar nor shown danmu. Each test opens a
 * book through the ReaderBookTest helpers and finds views by resource id or by shown text. After
 * each click the main looper runs for a second so that posted work settles. The input is found as
 * the fragment tagged danmu_input. A draft is kept in the static DanmuState.draftText and outlives
 * the dialog, so the draft test clears it when done.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import com.example.novelaarmerge.R;

import danmu.input.CommentInputDialog;

/** A book with bullet comments on shows the danmu bar over the page, whose input sends a danmu that shows; one without has no bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderDanmuTest extends ReaderBookTest {
    /** The danmu bar over the first page of the open book, once the page shows. */
    private View danmuBar(FBReader reader) throws Exception {
        ZLAndroidWidget page = reader.getWidget();
        // The first chapter's text must show before the bar is looked up, so the page is laid out
        // by then.
        await(() -> page.getPageText().contains("The frost came early"));
        // A further second of looper time lets posted setup work add the bar to the send layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bar is the send layout's first child; with danmu off that layout has no children at
        // all, as the last test asserts.
        return ((ViewGroup) reader.findViewById(R.id.reader_danmu_send_layout)).getChildAt(0);
    }

    @Test
    public void aSentDanmuShowsOverThePageOfABookWithDanmuOn() throws Exception {
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        View bar = danmuBar(reader);
        // The bar's hint shows before any tap.
        assertTrue(shows(bar, "Send a danmu"));

        // A tap on the bar opens the danmu input; an empty text can't be sent, a written one can.
        bar.performClick();
        // Idling lets the dialog fragment commit and show, so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommentInputDialog input = (CommentInputDialog) reader.getSupportFragmentManager().findFragmentByTag("danmu_input");
        View inputView = input.getDialog().getWindow().getDecorView();
        // With the edit field still empty, the send label stays disabled.
        assertFalse(inputView.findViewById(R.id.tv_send).isEnabled());
        ((EditText) inputView.findViewById(R.id.novel_comment_edit_text)).setText("The frost again!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "16" equals the length of "The frost again!", so the dialog shows a number that tracks
        // the typed text.
        assertTrue(shows(inputView, "16"));
        inputView.findViewById(R.id.rl_send_layout).performClick();
        // No idle runs between the click and this check, so the sent danmu must reach the show
        // layout during the click itself.
        assertTrue(shows(reader.findViewById(R.id.reader_danmu_show_layout), "The frost again!"));
    }

    @Test
    public void aDraftLeftInTheInputIsThereWhenTheInputOpensAgain() throws Exception {
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        View bar = danmuBar(reader);
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommentInputDialog input = (CommentInputDialog) reader.getSupportFragmentManager().findFragmentByTag("danmu_input");
        ((EditText) input.getDialog().findViewById(R.id.novel_comment_edit_text)).setText("Half a thought");
        // Dismissing rather than sending leaves the typed text behind as a draft.
        input.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        bar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fragment is looked up again because reopening gives whichever instance is now tagged
        // danmu_input.
        input = (CommentInputDialog) reader.getSupportFragmentManager().findFragmentByTag("danmu_input");
        try {
            assertEquals("Half a thought",
                    ((EditText) input.getDialog().findViewById(R.id.novel_comment_edit_text)).getText().toString());
        } finally {
            // The static draft is reset even when the assertion fails, so later tests in the same
            // process start with an empty input.
            danmu.DanmuState.draftText = null;
        }
    }

    @Test
    public void aBookWithDanmuOffHasNoDanmuBar() throws Exception {
        FBReader reader = openBook();
        // The looper runs as long as it does in danmuBar, so a bar that is added late would show
        // up here too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.reader_danmu_send_layout)).getChildCount());
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.reader_danmu_show_layout)).getChildCount());
    }
}
