/*
 * Checks read-time bookkeeping. Time spent in the shown reader is written to the book's database
 * record when the reader pauses. Durations stored for a book add up to its read history, and the
 * activity task manager makes a task current when the read time reaches the task's threshold.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ad.model.OnlineBookInfo;
import ad.model.ReaderActTaskData;
import app.reader.overlay.NovelActTaskManager;
import app.fennovex.BookDatabase;
import app.readflow.ReadFlowDbHelper;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import readflowtimer.ReadFlowTimer;

/** The time the reader is shown is the book's read flow, kept with the book when the reader goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderReadTimeTest extends ReaderBookTest {
    @Test
    public void secondsOfReadingAreKeptWithTheBook() throws Exception {
        OnlineBookInfo book = book(1001L, "The Lighthouse Keeper");
        ActivityController<FBReader> reader = open(book);
        await(() -> reader.get().getWidget().getPageText().contains("The lamp at the top"));
        // A real sleep of just over 2 seconds lets at least 2 whole seconds count, and pause is
        // what writes them.
        Thread.sleep(2100);
        reader.pause();

        // The durations are kept as a JSON array in the book record's catalogInfo, and the first
        // entry's "new_duration" must be at least 2.
        String flows = BookDatabase.getInstance().getBookInfo(1001L).catalogInfo;
        assertTrue(flows, flows != null && new JSONArray(flows).getJSONObject(0).getLong("new_duration") >= 2);
    }

    @Test
    public void theReadHistoryIsAllTheTimeTheBookWasReadSignedOut() throws Exception {
        // Two stored durations of 30 and 40 add up to 70; setting the timer's gid chooses the book
        // whose history is asked for.
        ReadFlowDbHelper.getInstance().updateReadDurationInDb(30, 1001L);
        ReadFlowDbHelper.getInstance().updateReadDurationInDb(40, 1001L);
        ReadFlowTimer.getInstance().gid = 1001L;
        assertEquals(70, new NovelCoreReaderManagerCallbackImpl(RuntimeEnvironment.getApplication())
                .getReadHistory().getLong("history"));
    }

    @Test
    public void aReadTaskIsReachedWhenTheReadTimeLandsOnItsThreshold() {
        NovelActTaskManager tasks = new NovelActTaskManager();
        ReaderActTaskData task = new ReaderActTaskData("t1", 0, "day", 720L);
        tasks.tasks.add(task);
        // 600 s read today plus 120 s new make exactly the 720 s the task asks for.
        tasks.calCountDownTime(120, 600, 600);
        // The task whose threshold was reached must become the manager's current task, the very
        // same object.
        assertSame(task, tasks.currentTask);
    }
}
