package reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.model.OnlineBookInfo;
import api.PluginHost;
import app.novel.reader.ReaderHelper;
import app.novel.shelf3.BookShelfManager;
import app.reader.view.AutoScroll;
import app.reading.progress.ReaderManager;
import reader.controller.ReaderController;
import reader.render.ChapterPageCache;
import server.ContentServer;
import start.Start;

/** Opens a book of the content server stand-in in the reader, as the shelf does; for the reader's tests. */
public abstract class ReaderBookTest {
    protected ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The reader manager keeps the first application it saw; each test has its own.
        ReaderManager.appContext = RuntimeEnvironment.getApplication();
        server = Start.startServer(false);
    }

    @After
    public void tearDown() {
        server.stop();
        AutoScroll.resetState();
        // The lite reader's pages are cut to the screen of the test that laid them out.
        ChapterPageCache.getInstance().clearCache();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        Start.await(done);
    }

    /** Opens the book from the shelf and starts the reader it asks for. */
    static ActivityController<FBReader> open(OnlineBookInfo book) {
        Application app = RuntimeEnvironment.getApplication();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        BookShelfManager.getInstance(app).openOnlineBook(shelf, book, "shelf", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(FBReader.class, intent).setup();
    }

    /** A book of the content server, as the shelf holds it. */
    static OnlineBookInfo book(long gid, String name) {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = gid;
        book.novelName = name;
        return book;
    }

    /**
     * Has the host answer the reader's theme (its day theme "simple" here), as the host app does;
     * returns the host before.
     */
    static PluginHost answerTheReadersTheme() {
        PluginHost host = PluginHost.instance;
        PluginHost.instance = new PluginHost() {
            @Override
            public Object invoke(String method, Object... args) {
                ReaderController reader = ReaderHelper.getReaderCore();
                return !"getReaderTheme".equals(method) ? host.invoke(method, args)
                        : reader != null ? reader.getCurrentProfileName() : null;
            }
        };
        return host;
    }

    /** Opens book 1001 the way the shelf does and starts the reader it asks for. */
    static FBReader openBook() throws InterruptedException {
        FBReader reader = open(book(1001L, "The Lighthouse Keeper")).get();
        ZLAndroidWidget page = reader.getWidget();
        await(() -> page.getPageText().contains("The lamp at the top"));
        return reader;
    }

    /** Taps the page's middle, which opens the menu, and lets the menu come in. */
    static void openMenu(ZLAndroidWidget page) {
        tap(page, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Turns the page as often as the chapter has pages and waits for the next chapter's start. */
    static void turnToNextChapter(ZLAndroidWidget page, String start) throws InterruptedException {
        for (int i = page.getPageCount(); i > 0; i--) {
            tap(page, 0.9f);
        }
        await(() -> page.getPageText().startsWith(start));
    }

    /** Taps the page at xPart of its width; an ad page that the tap brings up is tapped past too, as a reader does. */
    static void tap(ZLAndroidWidget page, float xPart) {
        tapOnce(page, xPart);
        if (((FBReader) page.getContext()).getAdRoot().isShown()) {
            tapOnce(page, xPart);
        }
    }

    /** One tap on the page at xPart of its width. */
    static void tapOnce(ZLAndroidWidget page, float xPart) {
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                page.getWidth() * xPart, page.getHeight() / 2f, 0);
        page.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Clicks the shown text view under the view that reads the text. */
    static void click(View view, String text) {
        find(view, text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the middle of a view that shows on screen, as a finger does. */
    static void touch(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the list row that shows the text, as a finger on the row does. */
    static void clickRow(View view, String text) {
        View row = find(view, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether a shown text view under the view reads the text. */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown text view under the view that reads the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
