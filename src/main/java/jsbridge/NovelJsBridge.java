package jsbridge;

import android.content.Context;

import browser.sailor.webview.NovelBrowserWrapper;

/**
 * The page bridge of the reader's web container, built on the wrapper's web view.
 */
public class NovelJsBridge extends app.novel.ui2.NovelJsBridge {
    /** The book id of the page the bridge serves. */
    public static String currentId;

    public NovelJsBridge(Context context, NovelBrowserWrapper wrapper) {
        // The wrapper must not be null, because its web view is read here. That web view may
        // itself be null.
        super(context, wrapper.webView);
    }

    public void release() {
        // This clears the inherited delegate. Call it when the page goes away.
        delegate = null;
    }
}
