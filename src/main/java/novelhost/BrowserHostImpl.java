package novelhost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.json.JSONObject;

import android.content.ContentValues;

import app.novel.ui2.CommonWordsPopup;
import content.ContentSource;
import host.HostDownloads;
import novel.util2.NovelUtils;
import telrevo.ContentCallback;
import telrevo.DownloadCallback;
import telrevo.MenuCallback;

/**
 * The browser host: shows pages in the light browser, opens schemes through the app's router
 * and keeps the last page info that a page reported. As the host's content service it hands the
 * book downloads it is given to the host's download manager.
 */
public class BrowserHostImpl implements CommonWordsPopup, ContentSource {
    public JSONObject pageInfo;
    public MenuCallback menuCallback;

    public void notifyInfo(Context context, JSONObject bundle) {
        // Replaces the previous info. context is not used.
        pageInfo = bundle;
    }

    /** Shows the content's page text in the web view. */
    public void showWebView(LightBrowserWebView webView, ContentCallback callback, int linkType) {
        // Does nothing when the view or callback is missing or the data is empty. linkType is not
        // used.
        if (webView != null && callback != null && !TextUtils.isEmpty(callback.getData())) {
            // With no base URL, relative links in the text have no page address to resolve
            // against.
            webView.getKernelWebView().loadDataWithBaseURL(null, callback.getData(), "text/html", "utf-8", null);
        }
    }

    /** Keeps the page's menu and reports each download the page starts. */
    public void attachDownload(LightBrowserWebView webView, MenuCallback menu, DownloadCallback download) {
        // The menu is kept even when the view or download callback is null.
        menuCallback = menu;
        if (webView != null && download != null) {
            // This replaces any earlier download listener on the view. The url, type and length
            // are not passed on, so onHook only learns that a download began.
            webView.getKernelWebView().setDownloadListener((url, userAgent, disposition, mimeType, length) -> download.onHook());
        }
    }

    public boolean handleScheme(Context context, String scheme) {
        // An empty scheme is refused here, and openInside decides everything else.
        return !TextUtils.isEmpty(scheme) && NovelUtils.openInside(context, Uri.parse(scheme));
    }

    /** Opens a web address in the light browser. */
    public boolean handleUrl(Context context, String url, boolean isFree) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, LightBrowserActivity.class).putExtra("url", url);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or Android refuses to
        // start the activity. isFree is not used.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public JSONObject getSettings() {
        // A new empty object on each call, so changes the caller makes are not kept.
        return new JSONObject();
    }

    public void onPageClose() {
        pageInfo = null;
    }

    @Override
    public void openPage(Context context, String url, boolean newTask) {
        // Goes through scheme routing, not handleUrl. A plain web address opens only if openInside
        // accepts it. newTask is not used.
        handleScheme(context, url);
    }

    /** Nobody is signed in, so there is no login state to load. */
    @Override
    public void load(boolean cookies, boolean sync) {
    }

    @Override
    public String getContent() {
        return null;
    }

    /** Downloads the file at url (tag) for the values: a book's offline chapters. */
    @Override
    public void insert(Context context, ContentValues values, String tag, String key, String value,
            String subTag, String mimeType, long time) {
        // Only values and tag are passed on. The other arguments are not used.
        HostDownloads.start(values, tag);
    }

    /** The host's stats send nothing. */
    @Override
    public void logEvent(String eventId, JSONObject data) {
    }

    @Override
    public void onChapterSwitched() {
    }
}
