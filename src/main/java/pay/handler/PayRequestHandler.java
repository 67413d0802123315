/*
 * Sets a wallet delegate on a web plugin. loadPlugin wraps the callback plugin's web view and
 * takes the app context. It then stores what the wallet factory held in NovelStatUtils creates as
 * the plugin's delegate.
 */
package pay.handler;

import android.content.Context;

import app.novel.ui2.BridgePluginLoadCallback;
import app.rewardvideo.NovelStatUtils;
import browser.sailor.webview.NovelBrowserWrapper;
import telrevo.TelreVoHelper;
import jsbridge2.ConfigHolder;
import novel.jsbridge.WalletFactoryImpl;

/**
 * 该类内容：请求处理类
 */
public class PayRequestHandler {

    public PayRequestHandler(PayHandlerConfig config) {
    }

    /**
     * A null callback is ignored. Any other callback must be a BridgePluginLoadCallback, or the cast
     * throws ClassCastException.
     */
    public void loadPlugin(PayRequestCallback callback) {
        if (callback != null) {
            final BridgePluginLoadCallback cb = (BridgePluginLoadCallback) callback;
            NovelBrowserWrapper wrapper = new NovelBrowserWrapper(cb.webPlugin.webView);
            Context context = TelreVoHelper.getAppContext();
            ConfigHolder factory = NovelStatUtils.walletFactory;
            // The factory must be a WalletFactoryImpl for the cast to succeed; with no factory
            // set, the delegate is set to null, replacing any earlier one.
            cb.webPlugin.delegate = factory == null ? null
                    : ((WalletFactoryImpl) factory).create(context, wrapper);

        }
    }
}
