/*
 * Tests in-app web pages, the page bridge and scheme routing against a ContentServer that is
 * started before each test and stopped after it. Many tests open a page through the app's own
 * routes (openUrlCompat, scheme links through SchemeTransferActivity or HostBridge). startNext
 * then builds whatever activity was started, and await polls until a given text shows in its
 * window. Other tests call the page bridge objects directly and check the shelf, the logs or the
 * JavaScript evaluated last. pageCall routes a scheme call and swipe drags from the left edge;
 * each idles the main looper before returning.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.shownTexts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.baidu.searchbox.novel.view.activity.NovelObnoVikActivity;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.catalog.NovelUtility;
import app.novel.shelf3.BookShelfManager;
import host.app.bridge.util.HostBridge;
import jsbridge2.JsApi;
import novelhost.AppHolder;
import novelhost.BrowserHostImpl;
import novel.jsbridge.NovelCoreJsInterface;
import novel.util2.NovelUtils;
import scheme.PageTracker;
import server.ContentServer;
import start.Start;

/** In-app web pages, the page bridge and the scheme router against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Created anew by setUp for each test; secondPageRetriesAFailedLoad also stops and restarts
     * it.
     */
    private ContentServer server;
    /**
     * The base URL that start returns; page URLs are built from it and the restart reuses its
     * port.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer();
        base = server.start();
        // Points the app at this run's server base before any page opens.
        Start.pointAt(base, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store's link to a book's detail page, opened as a sub page of the given page type. */
    private String subPageLink(String scheme, String gid) {
        // Each query value is Uri-encoded separately; for gid 1002 the args value decodes to
        // data={"gid":"1002"}, which is sent as the POST body of the detail URL.
        return scheme + "://novel/opensubpage?title=" + Uri.encode("Book")
                + "&url=" + Uri.encode(base + "/searchbox?action=novel&type=detail")
                + "&method=post&args=" + Uri.encode("data={\"gid\":\"" + gid + "\"}") + "&pagetype=3";
    }

    /**
     * Polls until the application records a started activity, builds that activity's class from
     * the intent's component name, and runs it through setup.
     */
    private static Activity startNext() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the polling lambda hand back the intent it took, since
        // getNextStartedActivity removes the intent from the queue.
        Intent[] started = new Intent[1];
        Start.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A started component whose class is not on the classpath fails the test as an
            // assertion.
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the window's shown text contains the given text, then returns all of it so
     * callers can check further lines.
     */
    private static String await(Activity activity, String text) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        Start.await(() -> shownTexts(window).contains(text));
        return shownTexts(window);
    }

    @Test
    public void lightBrowserShowsTheServerPage() throws Exception {
        NovelUtility.openUrlCompat(RuntimeEnvironment.getApplication(),
                base + "/searchbox?action=novel&type=detail&data=" + Uri.encode("{\"gid\":\"1001\"}"));
        // openUrlCompat starts the page as an activity, and startNext picks it up from the
        // application's started activities.
        Activity page = startNext();
        assertTrue(page instanceof NovelObnoVikActivity);
        String shown = await(page, "M. Hale");
        assertTrue(shown, shown.contains("The Lighthouse Keeper"));
        assertTrue(shown, shown.contains("An old keeper tends the lamp"));
    }

    @Test
    public void lightBrowserPageStaysAfterAPauseAndClosesCleanly() throws Exception {
        // The page takes its URL from the bdsb_light_start_url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelObnoVikActivity.class).putExtra("bdsb_light_start_url",
                base + "/searchbox?action=novel&type=detail&data=" + Uri.encode("{\"gid\":\"1001\"}"));
        ActivityController<NovelObnoVikActivity> controller = Robolectric.buildActivity(NovelObnoVikActivity.class, intent).setup();
        NovelObnoVikActivity page = controller.get();
        await(page, "M. Hale");
        // Another screen in front, then back to the page: it still shows.
        controller.pause().stop().restart().start().resume();
        String shown = shownTexts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("M. Hale"));
        // Back closes it through its whole lifecycle.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Runs the remaining lifecycle steps after finishing; none of them may throw.
        controller.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageShowsItsImage() throws Exception {
        NovelUtility.openUrlCompat(RuntimeEnvironment.getApplication(),
                base + "/searchbox?action=novel&type=detail&data=" + Uri.encode("{\"gid\":\"1002\"}"));
        Activity page = startNext();
        await(page, "R. Ashdown");
        // Reaches the kernel WebView through the page's delegate; its first child is a TextView
        // whose spanned text holds the rendered page, with images as ImageSpans.
        android.webkit.WebView webView = ((NovelObnoVikActivity) page).getDelegate().target.obnoVikView.getObnoVikWebView().getKernelWebView();
        Spanned text = (Spanned) ((TextView) webView.getChildAt(0)).getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        Bitmap cover = ((BitmapDrawable) images[0].getDrawable()).getBitmap();
        // The cover must keep its 90 by 120 size, and its centre pixel (45, 60) must have the
        // expected colour.
        assertEquals(90, cover.getWidth());
        assertEquals(120, cover.getHeight());
        assertEquals(0xff5a8f4e, cover.getPixel(45, 60));
    }

    @Test
    public void personalPageGoesBackInItsHistoryFirst() throws Exception {
        // The personal page loads the address given in key_request_url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelPersonalActivity.class)
                .putExtra("key_request_url", base + "/boxnovel/person");
        Activity page = Robolectric.buildActivity(DiscoveryNovelPersonalActivity.class, intent).setup().get();
        await(page, "Beans: 0");
        // The first clickable span on the rendered page leads to the read-history page, as the
        // next wait and the menu address show.
        TextView text = (TextView) DiscoveryNovelSecondActivity.getBridgeProvider((DiscoveryNovelSecondActivity) page).getBrowser().webView.getChildAt(0);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        await(page, "No books read yet");
        // The host's menu has the page's address.
        assertEquals(base + "/boxnovel/readhistories", ((BrowserHostImpl) AppHolder.host).menuCallback.getData());
        // The first back returns to the previous history entry and keeps the activity open; only
        // the second back, with no history left, finishes it.
        page.onBackPressed();
        await(page, "Beans: 0");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void secondPageRetriesAFailedLoad() throws Exception {
        // With the server stopped first, the initial load fails and the page shows its retry text.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelSecondActivity.class)
                .putExtra("key_request_url", base + "/boxnovel/male");
        Activity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, intent).setup().get();
        await(page, "点击重试");
        // Restarting on the same port keeps base valid for the retry.
        server.start(Uri.parse(base).getPort());
        // Start.find locates the view showing the retry text; clicking it must load the page
        // again.
        Start.find(page.getWindow().getDecorView(), "点击重试").performClick();
        String shown = await(page, "M. Hale");
        assertFalse(shown, shown.contains("点击重试"));
    }

    @Test
    public void pageHearsTheShelfBroadcastItSubscribedTo() throws Exception {
        OnlineBookInfo read = new OnlineBookInfo();
        read.gId = 1001L;
        read.novelName = "The Lighthouse Keeper";
        read.readTime = System.currentTimeMillis();
        // A book with a read time is stored so the last-read-book answer has a title to carry.
        BookDatabase.getInstance().insertBook(read);
        NovelUtility.openUrlCompat(RuntimeEnvironment.getApplication(), base + "/boxnovel/recommend");
        NovelObnoVikActivity page = (NovelObnoVikActivity) startNext();
        await(page, "M. Hale");
        android.webkit.WebView webView = page.getDelegate().target.obnoVikView.getObnoVikWebView().getKernelWebView();
        // The page's script subscribes to the last read book's broadcast, then asks for it.
        String channel = "action=com.baidu.channel.novel.lastreadbook&callback=onLastRead";
        // The register call ties the last-read-book channel to the page's onLastRead callback.
        webView.loadUrl("baiduboxapp://datachannel/register?" + channel);
        webView.loadUrl("baiduboxapp://novel/lastreadbook");
        // The answer arrives as JavaScript evaluated on the web view some time later, so the test
        // waits for it.
        Start.await(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String heard = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("javascript:onLastRead('com.baidu.channel.novel.lastreadbook', \""));
        assertTrue(heard, heard.contains("The Lighthouse Keeper"));
        // Unsubscribed, the page hears no more.
        webView.loadUrl("baiduboxapp://datachannel/unregister?" + channel);
        // mark() becomes the last evaluated script; if the unregistered channel still answered,
        // its script would replace this one.
        webView.evaluateJavascript("mark()", null);
        webView.loadUrl("baiduboxapp://novel/lastreadbook");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mark()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void swipeFromTheLeftEdgeClosesThePagePastAThird() throws Exception {
        NovelUtility.openUrlCompat(RuntimeEnvironment.getApplication(), base + "/boxnovel/male");
        Activity page = startNext();
        await(page, "M. Hale");
        // Both swipes start at x 4. On a 600-pixel-wide window, the first ends at 120 and the
        // second at 300, either side of the one-third point at 200.
        int width = page.getWindow().getDecorView().getWidth();
        swipe(page, width / 5);
        assertFalse(page.isFinishing());
        swipe(page, width / 2);
        assertTrue(page.isFinishing());
    }

    /** A drag from the left edge to x, released there; then the panel settles. */
    private static void swipe(Activity page, int x) {
        // All events share the press time; the moves are 50 ms apart and the release comes 250 ms
        // after the press, all at y 300.
        long time = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 4, 300, 0));
        for (int step = 1; step <= 4; step++) {
            // Each of the four moves covers a quarter of the way: for x 120 they land at 33, 62,
            // 91 and 120.
            page.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, 4 + (x - 4) * step / 4f, 300, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, 300, 0));
        // Idling for a second lets the panel settle before the test checks whether the page is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void deepLinkOpensTheSubPage() throws Exception {
        Intent link = new Intent().setData(Uri.parse(subPageLink("baiduboxsdk", "1002")));
        // The transfer activity forwards the link and finishes at once; the page itself is the
        // next started activity.
        Activity transfer = Robolectric.buildActivity(SchemeTransferActivity.class, link).setup().get();
        assertTrue(transfer.isFinishing());
        Activity page = startNext();
        assertTrue(page instanceof DiscoveryNovelSpecialActivity);
        String shown = await(page, "R. Ashdown");
        assertTrue(shown, shown.contains("Book"));
        assertTrue(shown, shown.contains("A Garden in Winter"));
    }

    @Test
    public void detailLinkOpensTheBookDetailAndAnUnknownBookFails() throws Exception {
        // The novelopendetail action takes the book as JSON in its param value.
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent().setData(
                Uri.parse("baiduboxsdk://novel/novelopendetail?param=" + Uri.encode("{\"gid\":\"1002\"}")))).setup();
        Activity page = startNext();
        assertTrue(page instanceof DiscoveryNovelDetailActivity);
        String shown = await(page, "R. Ashdown");
        assertTrue(shown, shown.contains("A Garden in Winter"));

        // For a gid the server does not serve, the router shows the network error toast and starts
        // no activity.
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent().setData(
                Uri.parse("baiduboxsdk://novel/novelopendetail?param=" + Uri.encode("{\"gid\":\"9999\"}")))).setup();
        Start.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        // Null means nothing was started after the detail page, which startNext has already taken
        // from the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void browseLinksOpenTheirPage() throws Exception {
        for (String action : new String[] {"open", "hybrid"}) {
            // invokeScheme must report the link as handled, for both the open and the hybrid
            // action.
            assertTrue(HostBridge.invokeScheme(RuntimeEnvironment.getApplication(),
                    "baiduboxapp://peldaria/" + action + "?url=" + Uri.encode(base + "/boxnovel/female")));
            Activity page = startNext();
            assertTrue(page instanceof LightBrowserActivity);
            String shown = await(page, "R. Ashdown");
            assertTrue(shown, shown.contains("The Lighthouse Keeper - M. Hale"));
        }
    }

    /** Opens book 1001's page as a posted link does and returns its web view once the page shows. */
    private android.webkit.WebView openBookPage() throws Exception {
        // The map holds the values a posted sub page link carries: the detail URL, the POST
        // method, the args with gid 1001, and page type 3.
        Intent intent = NovelUtility.buildDiscoveryIntent(RuntimeEnvironment.getApplication(),
                new HashMap<>(Map.of("url", base + "/searchbox?action=novel&type=detail",
                        "method", "post", "args", "data={\"gid\":\"1001\"}", "pagetype", "3")));
        DiscoveryNovelSpecialActivity page = Robolectric.buildActivity(DiscoveryNovelSpecialActivity.class, intent).setup().get();
        await(page, "M. Hale");
        // The web view comes from the page's browser view wrapper, which is where the bridge is
        // registered.
        return page.browserView.getObnoVikWebViewWarpper().getBrowser().webView;
    }

    @Test
    public void pageFollowPutsTheBookOnTheShelf() throws Exception {
        android.webkit.WebView webView = openBookPage();
        // The bridge is fetched by the JavaScript name the page registered it under.
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(webView).getJavascriptInterface("Bdbox_android_novel");
        // The page's follow button; the bridge reads the book id under an empty key.
        assertTrue(bridge.follow("{\"\":\"1001\",\"name\":\"The Lighthouse Keeper\",\"newchapter\":\"Chapter 3\","
                + "\"follow\":\"1\",\"callback\":\"onFollow\"}"));
        // Idling the main looper lets queued work finish before the shelf and the callback are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookShelfManager.getInstance(webView.getContext()).isOnShelf(1001L));
        // The callback receives its result as a quoted JSON string holding follow 1 and errno 0.
        assertEquals("javascript:onFollow(\"{\\\"follow\\\":\\\"1\\\",\\\"errno\\\":\\\"0\\\"}\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageTimeReportEndsThePreviousPageFlow() throws Exception {
        android.webkit.WebView webView = openBookPage();
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(webView).getJavascriptInterface("Bdbox_android_novel");
        // Each report ends the running page flow with its duration and begins the next page's.
        bridge.ubcTimeReport("store");
        bridge.ubcTimeReport("free");
        // The flow ended by the second report is logged under UBCFlow with a duration and the name
        // of the page it ended.
        assertTrue(ShadowLog.getLogsForTag("UBCFlow").stream()
                .anyMatch(log -> log.msg.startsWith("95 duration=") && log.msg.contains("store")));
    }

    @Test
    public void pageQueriesWithoutOptionsAreAnswered() throws Exception {
        OnlineBookInfo read = new OnlineBookInfo();
        read.gId = 1001L;
        read.novelName = "The Lighthouse Keeper";
        read.accessTime = System.currentTimeMillis();
        // A book with an access time is stored so the recent access records have an entry to
        // return.
        BookDatabase.getInstance().insertBook(read);
        android.webkit.WebView webView = openBookPage();
        NovelCoreJsInterface bridge = (NovelCoreJsInterface) shadowOf(webView).getJavascriptInterface("Bdbox_android_novel");
        // No page size given: the default page of recent records.
        String records = bridge.getRecentAccessRecords("{}");
        assertTrue(records, records.contains("The Lighthouse Keeper"));
        // The offline state of a book that is not downloaded.
        assertEquals("onOffline {\"status\":\"0\",\"data\":{\"is_alldownload\":0}}",
                pageCall("baiduboxapp://novel/offlineInfo?param=" + Uri.encode("{\"gid\":\"1001\"}") + "&callback=onOffline"));
    }

    /** Routes the page's scheme call; returns the callback it answers and the answer, or null. */
    private String pageCall(String url) {
        // reportEvent writes into this slot; it stays null if no answer arrives.
        String[] heard = new String[1];
        NovelUtils.openUriInternal(RuntimeEnvironment.getApplication(), Uri.parse(url), "inside", new PageTracker() {
            @Override
            public String getCurrentPageUrl() {
                // The router asks the tracker for the current page's address and is given the
                // server's base.
                return base;
            }

            @Override
            public void reportEvent(String callback, String result) {
                heard[0] = callback + " " + result;
            }
        });
        // Idles the main looper so answers posted to it arrive before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        return heard[0];
    }

    @Test
    public void rewardVideoAdTakesTheExtraParamEntry() throws Exception {
        // An ad with two extra entries, the extra parameter second, and no app info to show.
        String ad = "{\"extra\":[{\"k\":\"other\",\"v\":\"x\"},{\"k\":\"extraParam\",\"v\":\"ep7\"}],"
                + "\"material\":[{\"info\":[{\"content\":{\"ad_common\":{\"title\":\"T\"},\"video\":{\"url\":\"v\"}}}]}]}";
        // JSONObject.quote turns the ad into a JSON string value, so adData reaches the router as
        // a string nested inside params.
        pageCall("baiduboxapp://novel/openevapage?params=" + Uri.encode("{\"adData\":" + JSONObject.quote(ad) + "}"));
        // The value of the second extra entry must be the one reported, even though it is not the
        // first entry.
        assertTrue(ShadowLog.getLogsForTag("AdTrack").stream().anyMatch(log -> log.msg.contains("\"extra\":\"ep7\"")));
    }

    @Test
    public void readerPageFollowAndReadInfoAnswer() throws Exception {
        // A bare activity serves as the context for the web container and for the shelf lookup.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The reader's web container's bridge, as the reader callback builds it for a page.
        JsApi bridge = new jsbridge.NovelJsBridge(reader, new NovelLightBrowserWebViewWarpper(reader).getWebViewWrapper());
        // The page's first call loads the bridge's plug-in; its calls answer from then on. Then the
        // page's follow button and its read state; follow reads the book id under an empty key.
        bridge.novelPageLoadComplete("{\"source\":\"reader\"}");
        assertTrue(bridge.follow("{\"\":\"1002\",\"name\":\"A Garden in Winter\",\"newchapter\":\"Chapter 2\",\"follow\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookShelfManager.getInstance(reader).isOnShelf(1002L));
        // readInfo must then report follow 1 for the same gid, matching the shelf entry just
        // written.
        String info = bridge.readInfo("{\"gid\":\"1002\"}");
        assertTrue(info, info.contains("\"follow\":\"1\""));
    }

    @Test
    public void unknownActionFallsBackToTheBackupLink() throws Exception {
        // The router has no page for this action, so it is expected to open the sub page encoded
        // in the backup value.
        String link = "baiduboxapp://novel/nosuchpage?backup=" + Uri.encode(subPageLink("baiduboxapp", "1001"));
        HostBridge.invokeScheme(RuntimeEnvironment.getApplication(), link);
        Activity page = startNext();
        assertTrue(page instanceof DiscoveryNovelSpecialActivity);
        String shown = await(page, "M. Hale");
        assertTrue(shown, shown.contains("The Lighthouse Keeper"));
    }
}
