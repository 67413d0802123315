/*
 * Contract for hooks into a light browser page: preparing and binding configuration, initializing
 * the web view, attaching to a scheme router, creating a scheme dispatcher, and handling
 * permission results, request interception and new intents. defaultHook is a shared
 * DefaultBrowserHook, and BrowserHookHolder uses it when the registry supplies no hook.
 */
package app.hooks;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.obnovik.presenter.BindContext;
import app.page.InterceptRequest;
import app.page.PageEvent;
import sailor.SailorConfig;
import scheme.BaseSchemeDispatcher;
import scheme.SchemeRouter;

public interface BrowserHook {

    BrowserHook defaultHook = new DefaultBrowserHook();

    void onPrepare(Object sailorConfig, PageEvent pageEvent);

    void onBind(Object sailorConfig, BindContext bindContext);

    void onInit(Context activity, BdSailorWebView webview, SailorConfig config);

    void onAttach(SchemeRouter container, CachePaths paths);

    BaseSchemeDispatcher createController(LightBrowserView view);

    void onRequestPermissionsResult(Object activity, int requestCode, String[] permissions, int[] grantResults);

    Object onIntercept(Context context, BdSailorWebView webView, InterceptRequest ir, SailorConfig config);

    void onNewIntent(Context context, BdSailorWebView webView, Intent intent);
}
