package novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.shelf.NovelChapterTask;
import app.reader.download.buy.NovelBonusModel;
import app.runtime2.AppRuntime;
import fo.PayChapterInfo;
import model.BookInfo;
import novel.util2.ApiCallback;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;

/** The pay page of a paid chapter, from the content server's answer to the buy request's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayPreviewBuyTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        server = new ContentServer();
        String base = server.start();
        TelreVoHelper.enabled = true;
        NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_server_connect_url", base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Asks the server for the paid chapter 1002003 and opens its pay page. */
    private PayPreviewManager openPayPage() throws Exception {
        Object[] result = new Object[1];
        NovelChapterTask task = new NovelChapterTask(1002L, "local", "1002003", false);
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }
        };
        assertTrue(task.execute());
        await(() -> result[0] != null);
        NovelBonusModel model = (NovelBonusModel) result[0];
        assertEquals(102, model.getStatusCode());
        BookInfo chapter = DataServiceCallbackImpl.buildChapterResult("1002003", model, 1002L, "1002003");
        PayChapterInfo info = new PayChapterInfo();
        info.bookId = "1002";
        info.title = model.getTitle();
        info.content = chapter.content;
        info.extraInfo = chapter.extraInfo;
        PayPreviewManager manager = new PayPreviewManager(RuntimeEnvironment.getApplication());
        assertTrue(manager.setData(info));
        return manager;
    }

    @Test
    public void buyAnsweredUnpaidLeavesTheChapterLocked() throws Exception {
        server.beanBalance = 20;
        PayPreviewManager manager = openPayPage();
        assertEquals("Balance 20 beans, price: 10 beans", manager.priceTip.getText().toString());
        assertEquals("Buy this chapter", manager.paySubmit.getText().toString());

        manager.paySubmit.performClick();
        assertEquals(View.VISIBLE, manager.loadingView.getVisibility());
        await(() -> manager.loadingView.getVisibility() != View.VISIBLE);

        assertEquals(View.GONE, manager.loadingView.getVisibility());
        assertEquals(View.VISIBLE, manager.payRoot.getVisibility());
        assertTrue(manager.paySubmit.isClickable());
    }

    @Test
    public void balanceShortOfThePriceOffersATopUp() throws Exception {
        PayPreviewManager manager = openPayPage();
        assertEquals("Balance 0 beans, price: 10 beans", manager.priceTip.getText().toString());
        assertEquals("Top up and buy the chapter", manager.paySubmit.getText().toString());
    }
}
