package jsbridge2;

import android.content.Context;

import browser.sailor.webview.NovelBrowserWrapper;

/**
 * Makes the JS interface for a web view.
 */
public interface ConfigHolder {
    /**
     * Returns the JS interface for the given wrapper's page.
     */
    JsApi create(Context context, NovelBrowserWrapper webview);
}
