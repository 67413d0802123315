/*
 * Starts the content server, builds NovelHomeActivity and drives it only through touch events sent
 * to the window's root view, checking the layout after each step. `usable` walks the view tree and
 * checks every visible clickable view outside a scrolling container. `touch` and `touchLink` turn
 * a target into a point in window coordinates and pass it to `tap`. `tap` first uses `reached` to
 * check that the topmost touchable view at that point is the target or one of its ancestors or
 * descendants, then sends the down and up events. Activities that get started are read back from
 * the shadow application by `started`, and the main looper is idled after each step so that posted
 * work runs before the next check.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.await;
import static start.Start.find;
import static start.Start.shownTexts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import server.ContentServer;

/**
 * The way in from the start on a phone of 360x740 dp, by touch: on each screen every shown control
 * has a size and lies on the screen, and a touch at a control's middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /**
     * Set by the test and stopped in tearDown after each run, whether the test passes or fails.
     */
    private ContentServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabsMenuSearchAndHistoryAreReachedByTouch() throws Exception {
        server = Start.startServer(true);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and have positions before the first check.
        Activity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        usable(window);

        // The shelf's menu drops down on the screen; its "New group" opens the group page.
        touch(find(window, "Menu"));
        // The most recent popup the application has shown, which here is the one the Menu touch
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup has its own window root, so its controls are checked from that root rather
        // than from the home window.
        usable(popup.getContentView().getRootView());
        touch(find(popup.getContentView(), "New group"));
        // Robolectric only records the started activity and does not show it, so the following
        // touches still go to the home window.
        assertEquals("com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity", started());

        // The search page.
        touch(find(window, "Search"));
        assertEquals("com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity", started());

        // The store and free tabs' books; the me tab's link to the reading history.
        touch(find(window, "Store"));
        // Checking the layout before this title appears would only test a tab that has not filled
        // yet.
        await(() -> shownTexts(window).contains("The Night Ferry"));
        usable(window);
        touch(find(window, "Free"));
        usable(window);
        touch(find(window, "Me"));
        await(() -> shownTexts(window).contains("Reading history"));
        usable(window);
        // The link is a span inside a larger TextView rather than a view of its own, so it is
        // touched where its text is drawn and not at the view's middle.
        touchLink(window, "Reading history");
        await(() -> shownTexts(window).contains("No books read yet"));
        assertTrue(shownTexts(window).contains("No books read yet"));
    }

    private static String started() {
        // Runs the click work the tap posted, so the intent it starts is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next recorded intent off the queue, so every touch that starts an
        // activity needs one call of its own.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next.getComponent().getClassName();
    }

    /** Every shown control of the window has a size and lies on the screen (a scrolled list's may lie beyond). */
    private static void usable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden and gone views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clickable views under a scrolling container are not checked, because scrolled items may
        // lie outside the screen.
        if (view.isClickable() && !scrolled(view)) {
            assertOnScreen(view);
        }
        // For a view that is not a ViewGroup the condition is false from the start, so the loop
        // does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            usable(((ViewGroup) view).getChildAt(i));
        }
    }

    private static boolean scrolled(View view) {
        // Walks up the parents until the parent is not a View, which happens at the window root.
        // ViewPager and RecyclerView are matched by class name, so any package of those classes
        // counts.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            String name = parent.getClass().getName();
            if (parent instanceof ScrollView || parent instanceof AbsListView
                    || name.contains("ViewPager") || name.contains("RecyclerView")) {
                return true;
            }
        }
        return false;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For a view at screen position (20, 100) that is 40 by 30, this gives Rect(20, 100, 60,
        // 130).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void assertOnScreen(View view) {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        Rect place = onScreen(view);
        assertTrue(name(view) + " has no size: " + place, view.getWidth() > 0 && view.getHeight() > 0);
        // Rect.contains includes the edges, so a view that ends exactly at widthPixels passes, and
        // one that ends a pixel past it fails.
        assertTrue(name(view) + " lies off the screen: " + place,
                new Rect(0, 0, screen.widthPixels, screen.heightPixels).contains(place));
    }

    /** Touches the view's middle through its window, after checking that the touch reaches it. */
    private static void touch(View view) {
        assertNotNull(view);
        assertTrue(name(view) + " is not shown", view.isShown());
        assertOnScreen(view);
        int[] at = new int[2];
        // Window coordinates are used because the events are sent to the root view. A view at (10,
        // 200) that is 100 by 48 is tapped at (60, 224).
        view.getLocationInWindow(at);
        tap(view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Touches a link of a shown text where it is drawn. */
    private static void touchLink(View window, String text) {
        TextView view = showing(window, text);
        // The first place the text appears. The view was chosen because it contains the text, so
        // the offset is not negative.
        int offset = view.getText().toString().indexOf(text);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x is the left edge of the link's first character plus 2 px, so the tap falls inside the
        // glyph. y is the middle of that line. The total paddings also cover compound drawables.
        tap(view, at[0] + view.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) + 2,
                at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2);
    }

    /** The shown text view whose text holds the text. */
    private static TextView showing(View view, String text) {
        // Depth-first, checking the parent before its children, so the first matching view in tree
        // order wins. Null if no shown view contains the text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view, int x, int y) {
        View reached = reached(view.getRootView(), x, y);
        assertTrue(name(view) + " is covered by " + (reached == null ? "nothing that takes a touch" : name(reached)),
                reached != null && (inside(reached, view) || inside(view, reached)));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers and any layout they posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost view under the window's point that takes a touch. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not visible, or whose window rectangle misses the point, returns null,
        // which also prunes its children.
        if (view.getVisibility() != View.VISIBLE
                || !new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).contains(x, y)) {
            return null;
        }
        // Children are tried from last to first because later children are drawn on top. The start
        // index of -1 skips the loop for views that are not groups.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = reached(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        // A view under the point that takes no touch yields null, so a touchable ancestor can
        // claim the point instead.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean inside(View inner, View outer) {
        // Starts at the inner view itself, so a view counts as inside itself.
        for (Object view = inner; view instanceof View; view = ((View) view).getParent()) {
            if (view == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Used in failure messages, for example TextView "Menu".
        return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
