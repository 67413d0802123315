/*
 * Drives the lite scrolling reader under Robolectric. A download call for a book makes the app
 * start the reader, and the recorded intent is replayed to build the activity; the main looper is
 * then advanced in small steps until the chapter text shows. Further tests place the page list at
 * a position, jump to a page through the menu and compare the current page, show the error for a
 * book the server lacks, and fetch chapter extras through the book holder singleton. The last test
 * clears one chapter's rows directly in the adapter.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.shownTexts;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.fbreader.book.Book;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.time.Duration;

import api.ChapterExtraApiResult;
import app.book.BookHolder;
import app.novel.catalog.BookDownloadManager;
import app.reader2.ErrorCallback;
import app.reader.adapter.LiteReaderRcvAdapter;
import app.reader.callback.PositionToPageRunnable;
import app.reader.download.NovelBookInfo;
import reader.page.PageItem;
import reader.page.PageState;

/** The lite (scrolling) reader opens a book of the content server at its chapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class LiteReaderTest extends ReaderBookTest {
    @Test
    public void theLiteReaderShowsTheBooksChapter() throws Exception {
        NovelBookInfo book = new NovelBookInfo("1002", "A Garden in Winter", 2, null, null);
        // The download call for this book leads the app to start the reader; Robolectric records
        // that start instead of running it, so the recorded intent is read next.
        BookDownloadManager.getInstance().resumeDownload(RuntimeEnvironment.getApplication(), book, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // setup() carries the activity through create, start, resume and becoming visible, so its
        // views exist before any polling begins.
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, intent).setup().get();
        View window = reader.getWindow().getDecorView();
        // The page list lays its rows out on the display's next frames, so time goes on meanwhile.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shownTexts(window).contains("Frost");
        });
        // The shown texts are the failure message, so a failing run prints what was on screen.
        assertTrue(shownTexts(window), shownTexts(window).contains("Frost"));
    }

    /** Opens book 1002 in the lite reader, once its chapter shows and its own placing of the list is done. */
    private LiteReaderActivity openGardenSettled() throws Exception {
        NovelBookInfo book = new NovelBookInfo("1002", "A Garden in Winter", 2, null, null);
        BookDownloadManager.getInstance().resumeDownload(RuntimeEnvironment.getApplication(), book, false);
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = reader.getWindow().getDecorView();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shownTexts(window).contains("Frost");
        });
        // Two more seconds of looper time let the reader's own placing of the list finish, so it
        // cannot move the list after a test places it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return reader;
    }

    @Test
    public void placingTheListAtAPagePositionShowsThatPageWhole() throws Exception {
        LiteReaderActivity reader = openGardenSettled();
        LiteReaderView view = LiteReaderActivity.getReaderView(reader);
        LinearLayoutManager list = (LinearLayoutManager) LiteReaderView.getRecyclerView(view).getLayoutManager();
        // Index of the final page row; with a single row it is 0 and the check below fails, since
        // the move must go to a page not already at the top.
        int last = LiteReaderView.getAdapter(view).getItemCount() - 1;
        // The last page starts in the list's lower part and runs past its bottom.
        assertTrue(last > 0 && list.findFirstCompletelyVisibleItemPosition() < last);

        // The runnable is run directly on the test thread, which Robolectric treats as the main
        // thread; the short idle after it lets the resulting layout pass run.
        new PositionToPageRunnable(view, last).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last page being the first wholly visible row means it now starts at the list's top
        // and fits inside it.
        assertEquals(last, list.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    @Config(qualifiers = "w120dp-h200dp")
    public void aPageChosenInTheMenuBecomesTheCurrentPage() throws Exception {
        LiteReaderActivity reader = openGardenSettled();
        LiteReaderView view = LiteReaderActivity.getReaderView(reader);
        // On this small screen the chapter takes several pages; the jump goes to one in its middle.
        int middle = LiteReaderView.getAdapter(view).getItemCount() / 2;
        assertTrue(middle > 1);

        // The jump is handed a page index, and the adapter's page at that same index must become
        // the current page by identity.
        LiteReaderActivity.jumpToChapter(reader, middle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(LiteReaderView.getAdapter(view).pages.get(middle), LiteReaderView.getCurrentPage(view));
    }

    @Test
    public void aBookTheServerDoesNotHoldShowsTheError() throws Exception {
        NovelBookInfo book = new NovelBookInfo("9999", "No Such Book", 2, null, null);
        BookDownloadManager.getInstance().resumeDownload(RuntimeEnvironment.getApplication(), book, false);
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View window = reader.getWindow().getDecorView();
        await(() -> shownTexts(window).contains("This book is not available"));
        assertTrue(shownTexts(window), shownTexts(window).contains("This book is not available"));
    }

    @Test
    public void theServersChapterExtrasComeBackAsTheResult() throws Exception {
        // The lite reader's ad pages ask for the open book's chapter extras through the book holder.
        BookHolder.getInstance().book = new Book("1002", "A Garden in Winter", "1002001", null, null);
        // A one-slot array lets the anonymous callback hand its outcome out; it stays null until
        // either method runs, and an error is stored as code and message text so it shows in the
        // final failure message.
        Object[] answer = new Object[1];
        try {
            BookHolder.getInstance().post(new ErrorCallback() {
                @Override
                public void onError(int code, String message) {
                    answer[0] = code + " " + message;
                }

                @Override
                public void onResult(Object result) {
                    answer[0] = result;
                }
            });
            await(() -> answer[0] != null);
        } finally {
            // The holder is a shared singleton, so the book is cleared even if waiting throws,
            // keeping it out of other tests.
            BookHolder.getInstance().book = null;
        }
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof ChapterExtraApiResult);
    }

    @Test
    public void clearingAChapterTakesAllItsExtraPagesAndKeepsTheNextChapter() {
        // Five rows: a loading row with no chapter id, three chapter-1 rows in the empty, ad and
        // recommendation states, and a ready chapter-2 row.
        LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
        adapter.pages.add(page(0, null, PageState.LOADING_TOP));
        adapter.pages.add(page(1, "c1", PageState.Empty));
        adapter.pages.add(page(1, "c1", PageState.AD));
        adapter.pages.add(page(1, "c1", PageState.BOOKS_RECOMMEND));
        adapter.pages.add(page(2, "c2", PageState.Ready));
        // A loading row has no chapter id; looking a page up must pass over it.
        assertFalse(adapter.containsPage(page(0, "c0", PageState.LOADING_TOP)));

        // Five rows go in and one stays: the three chapter-1 rows and the loading row before them
        // are gone, leaving chapter 2's page at index 0.
        LiteReaderRcvAdapter.clearChapterPages(adapter, 1);
        assertEquals(1, adapter.pages.size());
        assertEquals(2, adapter.pages.get(0).chapterIndex);
    }

    /**
     * Builds a bare page with only the chapter index, chapter id and state set, which is all the
     * adapter calls above are given.
     */
    private static PageItem page(int chapterIndex, String chapterId, PageState state) {
        PageItem page = new PageItem();
        page.chapterIndex = chapterIndex;
        page.chapterId = chapterId;
        page.state = state;
        return page;
    }
}
