/*
 * Hosts a book's detail web page with a catalog panel over it. onCreate stacks three layers in a
 * FrameLayout: the page column (title, download entry, browser with JS bridge and retrying error
 * view, hidden bottom bar), a dim background, and the catalog panel with chapter and bookmark
 * tabs. The current request is held in requestUrl, requestMethod and postData. handleIntent fills
 * them from the intent and loadBookDetail from a book id, and retryLoad loads whatever they hold.
 * The panel slides open and closed under the guards closeState and animating, and code handed the
 * activity reaches its views, adapters and handler through the static accessors.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.novel.catalog.NovelUtility;
import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ad.model.OnlineBookInfo;
import api.BookmarkData;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import app.novel.shelf3.BookShelfManager;
import app.novel.ui2.ChapterSortClickListener;
import app.novel.ui2.DetailHideAnimationListener;
import app.novel.ui2.DetailItemClickListener;
import app.novel.ui2.DetailMessageRunnable;
import app.novel.ui2.DetailNoopLongClickListener;
import app.novel.ui2.DetailPagerAdapter;
import app.novel.ui2.DetailRetryClickListener;
import app.novel.ui2.DetailShowAnimationListener;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import bl.BookDetailListener;
import browser.sailor.webview.NovelBrowserWrapper;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;
import model.data.reader.bookmark.Bookmark;
import novel.jsbridge.NovelCoreJsInterface;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import novel.util2.NovelUtils;
import shelfevent.ShelfChangeEvent;

/**
 * The book detail page: the detail web page (intent extras key_request_url, key_request_method,
 * key_request_postdata, key_novel_title) under a title, with the page's JS bridge, a network error
 * view that retries, the bottom bar (add to shelf, start reading, remove ads) and a catalog panel that
 * slides over it.
 */
public class DiscoveryNovelDetailActivity extends HostActivity implements BookDetailListener {
    public static final boolean DEBUG = false;

    private NovelLightBrowserView browserView;
    private NovelLightBrowserWebViewWarpper browserContainer;
    /**
     * The catalog panel; its closeState, not its visibility, decides whether back and
     * closeCatalogPanel treat it as open.
     */
    private CatalogPanel closeView;
    /**
     * Dim layer between the page and the panel, switched by setBgVisible.
     */
    private View bgView;
    private TabWidget tabLayout;
    /**
     * Pages of the panel's pager in tab order: the chapter list first, then the bookmark list.
     */
    private final List<View> pageViews = new ArrayList<>();
    private ListView chapterListView;
    private DetailChapterAdapter chapterAdapter;
    private BookmarkAdapter bookmarkAdapter;
    private TextView sortTextView;
    private ImageView sortIconView;
    /**
     * Chapter sort order flag, normal at start; read and changed through isNormalOrder and
     * setNormalOrder.
     */
    private boolean normalOrder = true;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * True from the start of a close until finishAnimation runs; while it is set,
     * closeCatalogPanel does nothing.
     */
    private boolean animating;
    /**
     * Reading position used when a chapter is opened; loadBookDetail sets its positionId, which
     * onResume checks.
     */
    private final ReadProgress bookInfo = new ReadProgress();
    private Handler handler;
    private PanelState panelState;

    /**
     * The current page request; retryLoad always reloads from these three fields.
     */
    private String requestUrl;
    private String requestMethod;
    private String postData;

    /** The panel over the page holding the chapter list. */
    public static class CatalogPanel extends FrameLayout {
        /**
         * Java's default is 0, but buildCatalogPanel sets it to 1 before the panel is ever shown.
         */
        private int closeState;

        public CatalogPanel(Context context) {
            super(context);
        }

        public void setCloseBgVisibility(boolean visible) {
            // White when visible, transparent otherwise.
            setBackgroundColor(visible ? Color.WHITE : Color.TRANSPARENT);
        }

        /** 0 open, 1 closed. */
        public void setCloseState(int state) {
            closeState = state;
        }

        public int getCloseState() {
            return closeState;
        }
    }

    /** The book's bookmarks of the catalog panel, the last saved first. */
    public static class BookmarkAdapter extends BaseAdapter {
        /** One saved bookmark. */
        public static class Item {
            public final Bookmark bookmark;

            public Item(Bookmark bookmark) {
                this.bookmark = bookmark;
            }
        }

        private final Context context;
        private final List<Item> items = new ArrayList<>();

        public BookmarkAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces all items, and null gives an empty list. Each element is cast to Bookmark, so
         * any other element type throws ClassCastException before the list is notified.
         */
        public void setBookmarks(List bookmarks) {
            items.clear();
            if (bookmarks != null) {
                for (Object mark : bookmarks) {
                    items.add(new Item((Bookmark) mark));
                }
            }
            notifyDataSetChanged();
        }

        public int size() {
            return items.size();
        }

        @Override
        public int getCount() {
            return size();
        }

        /** The bookmark in saved order; rows show them reversed. */
        @Override
        public Item getItem(int index) {
            // Index in saved order; getView maps row positions onto it in reverse.
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Row 0 shows the last saved bookmark: with 3 items, position 0 reads index 2 and
            // position 2 reads index 0. convertView is reused only when it is a TextView.
            Bookmark mark = getItem(size() - position - 1).bookmark;
            // String.valueOf shows a null title as the text "null" rather than throwing.
            row.setText(String.valueOf(Bookmark.getTitle(mark)));
            return row;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only message 3 is handled: a BookmarkData payload loads its bookmarks and any other
        // payload clears the list. Other what values return false and fall through to the
        // Handler's own handleMessage.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 3) {
                    return false;
                }
                bookmarkAdapter.setBookmarks(msg.obj instanceof BookmarkData ? ((BookmarkData) msg.obj).bookmarks : null);
                return true;
            }
        });
        FrameLayout root = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra("key_novel_title"));
        // The title row takes the home tab height dimension.
        page.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.novel_home_tab_height)));
        TextView download = new TextView(this);
        download.setId(R.id.novel_detail_download);
        download.setGravity(Gravity.CENTER);
        download.setText(R.string.novel_detail_download);
        // Tapping the row starts the download for the current request.
        download.setOnClickListener(view -> startDownload());
        page.addView(download, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.novel_detail_download_height)));

        browserView = new NovelLightBrowserView(this, 2);
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(this);
        errorView.setTextButtonClickListener(new DetailRetryClickListener(this));
        // The error view's retry button goes to a DetailRetryClickListener that holds this
        // activity.
        browserView.setErrorView(errorView);
        browserContainer = browserView.getObnoVikWebViewWarpper();
        NovelBrowserWrapper browser = browserContainer.getBrowser();
        // The long-press handler and the JS bridge are set only when the wrapper has a browser
        // with a WebView; otherwise the page runs without them.
        if (browser != null && browser.webView != null) {
            browser.webView.setOnLongClickListener(new DetailNoopLongClickListener(this));
            // The bridge object is exposed to the page's scripts under this name.
            browser.addJavascriptInterface(new NovelCoreJsInterface(this, browser), "Bdbox_android_novel");
        }
        // Height 0 with weight 1 gives the browser all the height left after the title, the
        // download row and the bottom bar.
        page.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The page's showBottomButton binds and shows it.
        NovelBookDetailBtn3View bottomBar = new NovelBookDetailBtn3View(this, null);
        bottomBar.setVisibility(View.GONE);
        page.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children added later draw on top: the page first, then the dim layer, then the panel.
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bgView = new View(this);
        bgView.setBackgroundResource(R.color.novel_color_a5000000);
        bgView.setVisibility(View.GONE);
        root.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(buildCatalogPanel(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The page loads last, after browserContainer is set, since retryLoad reads it.
        handleIntent(this, getIntent());
    }

    private View buildCatalogPanel() {
        closeView = new CatalogPanel(this);
        // Built hidden and marked closed (state 1), so back takes the normal path until the panel
        // is opened.
        closeView.setVisibility(View.GONE);
        closeView.setCloseState(1);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabWidget(this);
        TextView chapterTab = new TextView(this);
        chapterTab.setGravity(Gravity.CENTER);
        chapterTab.setText(R.string.novel_voice_catalog);
        tabLayout.addView(chapterTab);
        LinearLayout sortBar = new LinearLayout(this);
        sortBar.setGravity(Gravity.CENTER_VERTICAL);
        sortTextView = new TextView(this);
        sortTextView.setText(getNormalOrderText(this));
        sortIconView = new ImageView(this);
        sortIconView.setImageResource(R.drawable.novel_chapter_sort_n);
        sortBar.addView(sortTextView);
        sortBar.addView(sortIconView);
        // The sort bar's clicks go to ChapterSortClickListener with the activity; the label starts
        // as the normal-order text.
        sortBar.setOnClickListener(new ChapterSortClickListener(this));
        chapterListView = new ListView(this);
        chapterAdapter = new DetailChapterAdapter(this);
        chapterAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag under this key must be an Integer chapter index; unboxing a
                // missing tag throws NullPointerException.
                openChapter((Integer) v.getTag(788660240));
            }
        });
        chapterListView.setAdapter(chapterAdapter);
        // Added before the bookmark list, so pager page 0 is the chapters, matching the first tab.
        pageViews.add(chapterListView);
        TextView bookmarkTab = new TextView(this);
        bookmarkTab.setGravity(Gravity.CENTER);
        bookmarkTab.setText(R.string.novel_detail_bookmark_tab);
        tabLayout.addView(bookmarkTab);
        ListView bookmarkListView = new ListView(this);
        bookmarkAdapter = new BookmarkAdapter(this);
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setOnItemClickListener(new DetailItemClickListener(this));
        pageViews.add(bookmarkListView);
        ViewPager pager = new ViewPager(this);
        // pageViews already holds both lists when the pager adapter is attached.
        pager.setAdapter(new DetailPagerAdapter(this));
        panel.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(sortBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        closeView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Slides up in 300 ms from one full panel height below (y at 100% of its own height) to
        // its place (0%).
        openAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        openAnimation.setDuration(300);
        openAnimation.setAnimationListener(new DetailShowAnimationListener(this));
        // The reverse of the open slide: from its place down to one panel height below.
        closeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        closeAnimation.setDuration(300);
        closeAnimation.setAnimationListener(new DetailHideAnimationListener(this));
        return closeView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once a book id is set as positionId, which loadBookDetail does; the task goes
        // out under the name "NovelDetailBookmark".
        if (!TextUtils.isEmpty(bookInfo.positionId)) {
            NovelStatUtils.executeNamedTask(new DetailMessageRunnable(this), "NovelDetailBookmark", 1);
        }
    }

    /**
     * The page's download entry: the book of the page request goes out as a story download, which
     * the download receiver turns into the book's download list.
     */
    public void startDownload() {
        // postData is added after "&", so a data parameter is found in either the URL or the POST
        // body. Example: "…?type=detail" plus "data={…}" becomes "…?type=detail&data={…}", and
        // getQueryParameter returns the decoded JSON text. Without post data, the URL is parsed
        // alone.
        String data = Uri.parse(requestUrl + (TextUtils.isEmpty(postData) ? "" : "&" + postData)).getQueryParameter("data");
        Intent intent = new Intent(this, NovelCoreDownloadStoryReceiver.class);
        // gid is read from that JSON text, and the page title becomes the filename.
        intent.putExtra("gid", NovelUtility.getJsonField(data, "gid"));
        intent.putExtra("filename", getIntent().getStringExtra("key_novel_title"));
        // The receiver's own randomKey goes along with the broadcast.
        intent.putExtra("key_random", NovelCoreDownloadStoryReceiver.randomKey);
        intent.putExtra("key_download_from", 2);
        sendBroadcast(intent);
    }

    /** Closes the catalog panel when it is open. */
    public void closeCatalogPanel() {
        // Does nothing when the panel is null, already closed, or mid-close.
        if (closeView != null && closeView.getCloseState() == 0 && !animating) {
            animating = true;
            // The state becomes closed before the slide starts, and animating blocks any further
            // close until finishAnimation.
            closeView.setCloseState(1);
            closeView.startAnimation(closeAnimation);
        }
    }

    /** Shares the text through the system's share sheet; no text, no sheet. */
    public void shareText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Chooser with no title; the send intent carries plain text only.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back is always used up, even when closeCatalogPanel ignores it
        // because a close is still animating.
        if (closeView != null && closeView.getCloseState() == 0) {
            closeCatalogPanel();
            return;
        }
        super.onBackPressed();
    }

    /** Opens the reader at the catalog's chapter, as a bookmark opens it, and closes the panel. */
    private void openChapter(int chapterIndex) {
        // json is captured from toJson before chapterIndex changes, so it holds the position from
        // before the jump.
        bookInfo.json = bookInfo.toJson().toString();
        bookInfo.chapterIndex = chapterIndex;
        // The old offset inside a chapter is dropped for the new chapter.
        bookInfo.chapterOffset = null;
        BookDownloadManager.getInstance().reloadDownload(this, bookInfo, false);
        // The panel closes after the reader request has been made.
        closeCatalogPanel();
    }

    /** The bottom bar's add-to-shelf: adds the header item's book, or opens the shelf once it is there. */
    @Override
    public void onAddToShelfClick(PanelState state) {
        BookDetailItem item = state == null ? null : state.headerItem;
        // Nothing happens with no state, no header item, or a gid that does not parse to a
        // positive number.
        if (item == null || NovelUtility.parseLongOrDefault(item.gid) <= 0) {
            return;
        }
        // A book already on the shelf opens the home screen's bookshelf tab, tagged "detail",
        // instead of being added again.
        if (item.inShelf) {
            NovelHomeActivity.launch(this, "detail", NovelHomeActivity.Tab.BOOKSHELF);
            return;
        }
        // Builds the shelf entry from the header item; the cover image address goes into url.
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = NovelUtility.parseLongOrDefault(item.gid);
        book.novelName = item.bookName;
        book.latestChapter = item.lastChapterName;
        book.url = item.coverImage;
        book.downloadId = -1;
        book.contentType = 1;
        book.type = 2;
        BookShelfManager.getInstance(this).addBook(book, true);
        // The change event is posted only after the book has been added.
        NovelStatUtils.postEvent(new ShelfChangeEvent());
    }

    public void finishAnimation() {
        // Clears the flag set by closeCatalogPanel; until this runs, further closes are ignored.
        animating = false;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /** Reads the page request from the intent and loads it. */
    public static void handleIntent(DiscoveryNovelDetailActivity activity, Intent intent) {
        // The request is stored before loading, so later retries reuse the same one.
        activity.requestUrl = intent.getStringExtra("key_request_url");
        activity.requestMethod = intent.getStringExtra("key_request_method");
        activity.postData = intent.getStringExtra("key_request_postdata");
        retryLoad(activity);
    }

    /** Loads the page again, by POST when the request asks for it. */
    public static void retryLoad(DiscoveryNovelDetailActivity activity) {
        NovelBrowserWrapper browser = activity.browserContainer.getBrowser();
        // Without a browser or a URL, nothing loads.
        if (browser == null || TextUtils.isEmpty(activity.requestUrl)) {
            return;
        }
        // POST needs the WebView itself. With method "post" but no WebView, the wrapper loads the
        // URL without the body. Null post data is sent as an empty body, encoded as UTF-8.
        if ("post".equalsIgnoreCase(activity.requestMethod) && browser.webView != null) {
            String data = activity.postData == null ? "" : activity.postData;
            browser.webView.postUrl(activity.requestUrl, data.getBytes(StandardCharsets.UTF_8));
        } else {
            browser.loadUrl(activity.requestUrl);
        }
    }

    /** Loads the detail page of another book. */
    public static void loadBookDetail(DiscoveryNovelDetailActivity activity, long gid, boolean fromCard,
                                      boolean reload, String fromAction) {
        // Example: gid 42 with an empty fromAction gives an object with gid "42" and fromaction
        // "detail", sent as postData "data=" followed by its JSON text.
        JSONObject data = new JSONObject();
        try {
            data.put("gid", String.valueOf(gid));
            data.put("fromaction", TextUtils.isEmpty(fromAction) ? "detail" : fromAction);
        } catch (JSONException e) {
            // not reached with string values
        }
        // This also marks the book for onResume's bookmark task.
        activity.bookInfo.positionId = String.valueOf(gid);
        // The request URL is the search URL plus "&type=detail", always sent by POST.
        activity.requestUrl = NovelUtils.getSearchUrl() + "&type=detail";
        activity.requestMethod = "post";
        activity.postData = "data=" + data;
        // With reload false, the new request is only stored, and the next retryLoad loads it.
        if (reload) {
            retryLoad(activity);
        }
    }

    public static NovelLightBrowserWebViewWarpper getBrowserContainer(DiscoveryNovelDetailActivity activity) {
        return activity.browserContainer;
    }

    public static CatalogPanel getCloseView(DiscoveryNovelDetailActivity activity) {
        return activity.closeView;
    }

    public static void setBgVisible(DiscoveryNovelDetailActivity activity, boolean visible) {
        // GONE rather than INVISIBLE when hidden.
        activity.bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static Animation getOpenAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.openAnimation;
    }

    public static Animation getCloseAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.closeAnimation;
    }

    public static List<View> getPageViews(DiscoveryNovelDetailActivity activity) {
        return activity.pageViews;
    }

    public static TabWidget getTabLayout(DiscoveryNovelDetailActivity activity) {
        return activity.tabLayout;
    }

    public static ListView getChapterListView(DiscoveryNovelDetailActivity activity) {
        return activity.chapterListView;
    }

    public static BookmarkAdapter getBookmarkAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.bookmarkAdapter;
    }

    public static DetailChapterAdapter getChapterAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.chapterAdapter;
    }

    public static boolean isNormalOrder(DiscoveryNovelDetailActivity activity) {
        return activity.normalOrder;
    }

    public static void setNormalOrder(DiscoveryNovelDetailActivity activity, boolean normalOrder) {
        activity.normalOrder = normalOrder;
    }

    public static TextView getSortTextView(DiscoveryNovelDetailActivity activity) {
        return activity.sortTextView;
    }

    public static ImageView getSortIconView(DiscoveryNovelDetailActivity activity) {
        return activity.sortIconView;
    }

    public static String getNormalOrderText(DiscoveryNovelDetailActivity activity) {
        // Label the sort bar starts with; getInverseOrderText gives the other one.
        return activity.getString(R.string.novel_detail_order_normal);
    }

    public static String getInverseOrderText(DiscoveryNovelDetailActivity activity) {
        return activity.getString(R.string.novel_detail_order_inverse);
    }

    public static ReadProgress getBookInfo(DiscoveryNovelDetailActivity activity) {
        return activity.bookInfo;
    }

    public static Handler getHandler(DiscoveryNovelDetailActivity activity) {
        return activity.handler;
    }

    public static Context getContext(DiscoveryNovelDetailActivity activity) {
        // The activity itself, as a Context.
        return activity;
    }
}
