package novel.jsbridge;

import android.content.Context;

import browser.sailor.webview.NovelBrowserWrapper;
import jsbridge2.ConfigHolder;

/**
 * Makes the JS interface that the wallet plug-in serves to a web view: the app's own core
 * interface.
 */
public class WalletFactoryImpl implements ConfigHolder {
    @Override
    public jsbridge2.JsApi create(Context context, NovelBrowserWrapper webview) {
        // A new interface on every call, tied to the given context and web view.
        return new NovelCoreJsInterface(context, webview);
    }
}
