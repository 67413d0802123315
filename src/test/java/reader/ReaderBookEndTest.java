/*
 * Runs a book in the full reader to its end page, and separately checks the last page's
 * recommendation block. The first test restarts the server and opens chapter 3 from the catalog.
 * It then taps forward through that chapter's pages and builds the browser activity from the
 * intent the app starts, before reading its texts. The second test builds the block's layout by
 * hand with the ids the holder looks up, fills an engine's items directly, and binds them.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import novel.lastpage.view.LastPageRecommendHolder;
import novel.lastpage.view.ReaderEngineImpl;
import novel.lastpage.view.RecommendBookItem;
import start.Start;

/** Turning past the last page of a book's last chapter opens the book's end page; the last page's recommended books keep their order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderBookEndTest extends ReaderBookTest {
    @Test
    public void turningPastTheBooksLastPageShowsItsEnd() throws Exception {
        // The book's end page is one of the server's web pages.
        server.stop();
        server = Start.startServer(true);
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.getWidget();
        View window = reader.getWindow().getDecorView();
        openMenu(page);
        click(window, "Catalog");
        clickRow(window, "Chapter 3 The Ship");
        await(() -> page.getPageText().startsWith("Chapter 3 The Ship"));
        // One forward tap per page, with the count read when the loop starts: a chapter of four
        // pages takes three taps to reach its last page, and the fourth turns past it.
        for (int i = page.getPageCount(); i > 0; i--) {
            tap(page, 0.9f);
        }
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first recorded start, since each read
        // takes that start off Robolectric's record.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(LightBrowserActivity.class.getName(), started[0].getComponent().getClassName());
        Activity end = Robolectric.buildActivity(LightBrowserActivity.class, started[0]).setup().get();
        View endWindow = end.getWindow().getDecorView();
        await(() -> Start.shownTexts(endWindow).contains("The end"));
        String shown = Start.shownTexts(endWindow);
        assertTrue(shown, shown.contains("The Lighthouse Keeper") && shown.contains("The end"));
        // The recommended book shows with its author, and the other author's name must not appear.
        assertTrue(shown, shown.contains("A Garden in Winter - R. Ashdown"));
        assertFalse(shown, shown.contains("M. Hale"));
    }

    @Test
    public void theLastPagesRecommendedBooksShowInTheirOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout block = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(R.id.novel_recommend_title);
        LinearLayout rows = new LinearLayout(activity);
        rows.setId(R.id.recommend_container);
        block.addView(title);
        block.addView(rows);
        ReaderEngineImpl engine = new ReaderEngineImpl();
        // Marking the engine parsed and setting its items directly means the holder binds exactly
        // these two books.
        engine.parsed = true;
        engine.items = new ArrayList();
        for (String name : new String[] {"The Lighthouse Keeper", "A Garden in Winter"}) {
            RecommendBookItem item = new RecommendBookItem();
            // Both items share gid 1, so their rows can keep their order only by position in the
            // list, not by id.
            item.parse(new JSONObject().put("gid", "1").put("bookname", name).put("url", "http://127.0.0.1/"));
            engine.items.add(item);
        }
        LastPageRecommendHolder holder = new LastPageRecommendHolder();
        // Views are looked up first and bound after; the two rows are expected in the container in
        // list order.
        holder.initViews(block);
        holder.bindData(engine);
        assertEquals(2, rows.getChildCount());
        assertEquals("The Lighthouse Keeper", ((TextView) rows.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
        assertEquals("A Garden in Winter", ((TextView) rows.getChildAt(1).findViewById(R.id.book_name)).getText().toString());
    }
}
