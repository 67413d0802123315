/*
 * No-op BrowserHook in which every method has an empty body or returns null, so using it in place
 * of a registered hook adds no behavior. It is the instance held in BrowserHook.defaultHook.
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

public final class DefaultBrowserHook implements BrowserHook {

    /**
     * Ignores all four arguments and returns null for every request, so no interception result is
     * produced.
     */
    @Override
    public Object onIntercept(Context context, BdSailorWebView webView, InterceptRequest ir, SailorConfig config) {
        return null;
    }

    @Override
    public void onBind(Object sailorConfig, BindContext bindContext) {

    }

    @Override
    public void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Context context, BdSailorWebView webView, Intent intent) {

    }

    @Override
    public void onInit(Context context, BdSailorWebView webview, SailorConfig config) {

    }

    /**
     * Returns null, so no dispatcher is created and callers receive null.
     */
    @Override
    public BaseSchemeDispatcher createController(LightBrowserView view) {
        return null;
    }

    @Override
    public void onPrepare(Object sailorConfig, PageEvent pageEvent) {

    }

    @Override
    public void onAttach(SchemeRouter container, CachePaths paths) {

    }
}
