/*
 * Checks that the reader's position survives closing the book. Each test reads on to a later
 * chapter or page, destroys the reader and runs the save service the app started. It then waits
 * until the book's database row holds the new position and reopens the book from that row to
 * compare what is shown. runStartedServices drains Robolectric's queue of started services and
 * runs each ReadProgressSaveService itself; other services are dropped. The last test checks that
 * a JSON round trip of ReadProgress keeps the old read position fields.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.reading.progress.ReadProgress;
import novelsdk.core.reader.info.ReadProgressSaveService;

/** The reader saves the read position as pages turn; the shelf reopens the book there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReadProgressTest extends ReaderBookTest {
    /** Runs the services the app started, as the system would. */
    private static void runStartedServices() {
        Intent intent;
        // Loops until the queue is empty, so every save queued so far runs; intents for other
        // services are discarded.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ReadProgressSaveService.class.getName().equals(intent.getComponent().getClassName())) {
                // create followed by startCommand runs the service as a system start would.
                Robolectric.buildService(ReadProgressSaveService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void reopeningTheBookOpensTheChapterLastRead() throws Exception {
        OnlineBookInfo book = book(1001L, "The Lighthouse Keeper");
        ActivityController<FBReader> reader = open(book);
        ZLAndroidWidget page = reader.get().getWidget();
        await(() -> page.getPageText().startsWith("Chapter 1 The Lamp"));
        turnToNextChapter(page, "Chapter 2 The Storm");
        // The reader is closed first, so the services run only after it has queued its final
        // position.
        reader.pause().stop().destroy();
        runStartedServices();
        await(() -> {
            OnlineBookInfo row = BookDatabase.getInstance().getOnlineBook(1001L);
            // The save is asynchronous, so the database row is polled until its readPosition
            // carries the expected prefix.
            return row != null && row.readPosition != null && row.readPosition.startsWith("rps:1_");
        });

        OnlineBookInfo row = BookDatabase.getInstance().getOnlineBook(1001L);
        assertEquals("Chapter 2 The Storm", row.currentChapter);

        // Reopens from the saved row rather than the original book object, so the stored chapter
        // and position decide where the reader opens.
        FBReader again = open(row).get();
        ZLAndroidWidget reopened = again.getWidget();
        await(() -> reopened.getPageText().startsWith("Chapter 2 The Storm"));
        assertTrue(reopened.getPageText(), reopened.getPageText().startsWith("Chapter 2 The Storm"));
    }

    @Test
    public void reopeningTheBookOpensThePageLastRead() throws Exception {
        OnlineBookInfo book = book(1002L, "A Garden in Winter");
        ActivityController<FBReader> reader = open(book);
        ZLAndroidWidget page = reader.get().getWidget();
        await(() -> page.getPageText().startsWith("Chapter 1 Frost"));
        turnToNextChapter(page, "Chapter 2 Seeds");
        // One more tap turns to the next page of chapter 2; its text is captured to compare after
        // reopening.
        tap(page, 0.9f);
        String shown = page.getPageText();
        reader.pause().stop().destroy();
        runStartedServices();
        await(() -> {
            OnlineBookInfo row = BookDatabase.getInstance().getOnlineBook(1002L);
            // Also rejects the exact value "rps:1_0:0:0", so a save made before the extra tap does
            // not end the wait.
            return row != null && row.readPosition != null && row.readPosition.startsWith("rps:1_")
                    && !row.readPosition.startsWith("rps:1_0:0:0");
        });

        ZLAndroidWidget reopened = open(BookDatabase.getInstance().getOnlineBook(1002L)).get().getWidget();
        await(() -> shown.equals(reopened.getPageText()));
        assertEquals(shown, reopened.getPageText());
        // Page index 1 confirms the reader reopened on the second page, not just the right
        // chapter.
        assertEquals(1, reopened.getPageIndex());
    }

    @Test
    public void aSavedOldReadPositionIsKeptWhenTheProgressIsSavedAgain() {
        // Converted twice, from JSON and back, so the old position fields must survive both toJson
        // and fromJson.
        ReadProgress loaded = ReadProgress.fromJson("{\"id\":\"1003\",\"type\":1,\"OldReadPositionType\":2,\"OldReadPosition\":\"3_1500\"}");
        ReadProgress again = ReadProgress.fromJson(loaded.toJson().toString());
        assertEquals(2, again.oldReadPositionType);
        assertEquals("3_1500", again.oldReadPosition);
    }
}
