/*
 * Base for home tabs that show a web page. createView builds a NovelLightBrowserView, turns off
 * scroll bars and zoom, enables JavaScript, and installs a retry error view, a URL-routing web
 * client and a JS bridge; it also caches the subclass's getUrl result. loadPage loads that cached
 * url and runs on every onResume. Selection reattaches views that lost their parent, sets up the
 * bridge and tells the page it became visible; unselection and pause release the bridge and detach
 * the click filters. The tab registers with the shared NovelTabManager after each page load, and
 * onDestroy clears that manager.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import app.novel.catalog.NovelUtility;
import browser.client.LoginStateChecker;
import browser.client.NovelWebViewClient;
import bookshelf.handlers.NovelBridgeCallback;
import bookshelf.handlers.NovelJsRunnable;
import bookshelf.handlers.NovelLongClickListener;
import bookshelf.handlers.NovelRetryListener;
import bookshelf.handlers.NovelTabManager;
import novel.jsbridge.NovelCoreJsInterface;
import app.novel.ui2.Logger;
import app.reader.overlay.ClickFilter;
import provider.ActivityContextProvider;
import app.runtime.NightModeHelper;
import app.text.TextProvider;
import novel.util.NovelUtil;
import app.rewardvideo.NovelStatUtils;
import novel.util2.NovelUtils;
import scheme.SchemeRequest;
import browser.sailor.webview.NovelBrowserSettings;
import browser.sailor.webview.NovelBrowserWrapper;

import java.util.List;

import org.json.JSONObject;

public abstract class NovelWebTab extends NovelTab {
    public String url;
    /**
     * Key given to bridge.trackPageUrl; set once, either by createView as stat JSON or by
     * initBridge as the plain tab id, whichever runs first.
     */
    public String selectedKey;
    /**
     * State container of the browser view; onTabSelected re-adds it when it has no parent.
     */
    public View stateView;
    /**
     * Captured in createView and cleared by onDestroy.
     */
    public Context viewContext;
    public NovelLightBrowserWebViewWarpper browserWrapper;
    public NovelLightBrowserView browserView;
    /**
     * Kept across view rebuilds; createView only rebinds its host when it has none.
     */
    public NovelCoreJsInterface bridge;
    public TextProvider bridgeCallback;

    public NovelWebTab(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewContext = getContext();
        LoginStateChecker.flush(viewContext);
        // Computed once per view; loadPage reuses this value, so a changed config takes effect
        // only when the view is built again.
        this.url = getUrl();

        browserView = new NovelLightBrowserView(viewContext, 2);
        browserWrapper = browserView.getObnoVikWebViewWarpper();
        stateView = browserView.getStateViewContainer();

        // Scroll bars and each zoom setting are turned off only where the nested browser, view and
        // settings objects exist.
        NovelBrowserWrapper w = browserWrapper.getBrowser();
        if (w != null) {
            View webView = w.webView;
            if (webView != null) {
                //隐藏滚动条
                webView.setVerticalScrollBarEnabled(false);
            }
            NovelBrowserSettings ws = w.getSettings();
            if (ws != null) {
                //去除缩放功能
                if (ws.settings != null && ws.settings.webSettings != null) {
                    ws.settings.webSettings.setSupportZoom(false);
                }
                if (ws.settings != null && ws.settings.webSettings != null) {
                    ws.settings.webSettings.setDisplayZoomControls(false);
                }
                if (ws.settings != null && ws.settings.webSettings != null) {
                    ws.settings.webSettings.setBuiltInZoomControls(false);
                }
            }
        }
        ActivityContextProvider.init();
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(getContext());
        errorView.setThemeMode(NightModeHelper.isReady() ? 2 : 0);
        errorView.setTextButtonClickListener(new NovelRetryListener(this));
        browserView.setErrorView(errorView);

        // An opaque dark background in external night mode and opaque white otherwise;
        // onNightModeChanged makes the same choice later.
        browserWrapper.getBrowser().setBackgroundColor(NovelUtility.isExternalNightMode() ?
                0xFF191919 : 0xFFFFFFFF);
        browserView.setBackgroundResource(R.color.GC9);

        browserView.setExternalWebViewClient(new TabWebViewClient());

        // One bridge lasts through view rebuilds: a new one is made only the first time, otherwise
        // it is bound to the new browser if it has no host.
        if (bridge == null) {
            bridge = new NovelCoreJsInterface(getContext(), browserWrapper.getBrowser());
        } else if (bridge.getWebHost() == null) {
            bridge.bindHost(browserWrapper.getBrowser());
        }
        // Page scripts reach the bridge under the name Bdbox_android_novel.
        browserWrapper.getBrowser().addJavascriptInterface(bridge, "Bdbox_android_novel");

        bridgeCallback = new NovelBridgeCallback(this);
        TelreVoHelper.createBridge().attachDownload(browserWrapper, bridgeCallback, null);
        NovelLongClickListener longClickListener = new NovelLongClickListener(this);
        if (w.webView != null) {
            w.webView.setOnLongClickListener(longClickListener);
        }
        if (w.webView != null) {
            w.webView.cancelLongPress();
        }

        // Order matters: setting a long-click listener makes an Android view long-clickable, so
        // this call must come after it to take effect.
        if (w.webView != null) {
            w.webView.setLongClickable(false);
        }

        if (browserWrapper.getBrowser().getSettings().settings != null) {
            browserWrapper.getBrowser().getSettings().settings.webSettings.setJavaScriptEnabled(true);
        }

        if (browserWrapper.getBrowser().getSettings().settings != null) {
            browserWrapper.getBrowser().getSettings().settings.webSettings.setCacheMode(0);
        }

        // Only the first createView builds the key, wrapping the tab id as stat JSON; later
        // rebuilds keep it.
        if (selectedKey == null) {
            selectedKey = NovelUtility.buildPageStatJson(
                    "selected", "", getTabId()
            );
        }
        return browserView;
    }

    @Override
    public void onNightModeChanged(boolean night) {
        if (debugEnabled) {
            Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
        }

        // Does not call super, so the log line above stands in for it; without a browser nothing
        // changes.
        if (browserWrapper != null && browserWrapper.getBrowser() != null) {
            if (night) {
                browserWrapper.getBrowser().setBackgroundColor(0xFF191919);

            } else {
                browserWrapper.getBrowser().setBackgroundColor(0xFFFFFFFF);
            }
        }
    }


    public abstract String getUrl();

    public abstract String getTabId();

    public class TabWebViewClient extends NovelWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(NovelBrowserWrapper wrapper, String url) {
            // The method always returns true, so the web view never navigates on its own. Links
            // are loaded here or handed to openOutside, and nothing happens when the wrapper has
            // no web view.
            if (wrapper.webView != null) {
                // Only the app's scheme and pages of the same host load here, where the bridge is.
                if (url.startsWith(SchemeRequest.SCHEME_PREFIX)
                        || NovelVipChargeView.ChargeWebViewClient.isSameHost(wrapper.webView.getUrl(), url)) {
                    wrapper.webView.loadUrl(url);
                } else {
                    NovelVipChargeView.ChargeWebViewClient.openOutside(wrapper.webView, url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(NovelBrowserWrapper wrapper, String url) {
            super.onPageFinished(wrapper, url);
            // Registered with the shared manager after every finished load; onTabSelected removes
            // it again unless the tab is at position 2, and onDestroy empties the list.
            NovelTabManager.getInstance().add(NovelWebTab.this);
        }
        @Override
        public void onReceivedError(NovelBrowserWrapper wrapper, int errorCode, String description, String failingUrl) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("NovelWebTab", "WebPage onDestroy, hashCode= " + hashCode());
        // Releases the browser, then empties its parent; removeAllViews drops every child of that
        // parent, not only this view.
        if (browserView != null) {
            browserView.release();
            ViewParent parent = browserView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            browserView = null;
        }
        // The web view is detached from the click filter before the wrapper is destroyed.
        if (browserWrapper != null) {
            ClickFilter.detachWrapper(browserWrapper.getBrowser().webView);
            browserWrapper.destroy();
        }
        // The manager is one instance shared by all web tabs, so destroying any tab clears every
        // registered tab, the listener and the current entry.
        NovelTabManager manager = NovelTabManager.getInstance();
        manager.tabs.clear();
        manager.listener = null;
        NovelTabManager.current = null;
        viewContext = null;
    }

    @Override
    public void onResume() {
        // Every resume clears the view and reloads the cached url from scratch.
        loadPage();
    }

    @Override
    public void onPause() {
        Logger.log("NovelWebTab", "WebPage onPause, hashCode= " + hashCode());
        // The same teardown as onTabUnSelected, without telling the page it is hidden.
        stopBridge();
        if (browserWrapper != null) {
            ClickFilter.detachWrapper(browserWrapper.getBrowser().webView);
        }
        ClickFilter.detachView(stateView);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        Logger.log("NovelWebTab", "WebPage onTabSelected, hashCode= " + hashCode());
        // Tabs at any position other than 2 leave the manager's list when selected.
        if (getPosition() != 2) {
            List tabs = NovelTabManager.getInstance().tabs;
            if (tabs != null && tabs.contains(this)) {
                NovelTabManager.getInstance().remove(this);
            }
        }
        // Views are re-added only while they have no parent, since Android throws when adding a
        // view that already has one.
        if (NovelStatUtils.isEnabled()) {
            if (browserWrapper != null && browserWrapper.getBrowser().webView.getParent() == null) {
                if (browserView != null) {
                    browserView.addView(browserWrapper.getBrowser().webView);
                    if (debugEnabled) {
                        Log.i("java_bing", getClass().getSimpleName() + " onTabSelected");
                    }
                }
            }
            if (stateView != null && stateView.getParent() == null) {
                if (browserView != null) {
                    browserView.addView(stateView);
                }
            }
        }
        // initBridge runs first so that notifyVisibility finds a bridge and can read its
        // tab-switch callback.
        initBridge();
        notifyVisibility(true);
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        Logger.log("NovelWebTab", "WebPage onTabUnSelected, hashCode= " + hashCode());
        stopBridge();
        if (browserWrapper != null) {
            ClickFilter.detachWrapper(browserWrapper.getBrowser().webView);
        }
        ClickFilter.detachView(stateView);
        notifyVisibility(false);
    }

    /**
     * Acts only with a browser and a non-empty function name; NovelJsRunnable is posted on the web
     * view 300 ms later, or dropped if there is no web view.
     */
    public void invokeJsFunction(final String functionName, final String args) {
        if (browserWrapper != null && browserWrapper.getBrowser() != null && !TextUtils.isEmpty(functionName)) {
            NovelBrowserWrapper w = browserWrapper.getBrowser();

            NovelJsRunnable j = new NovelJsRunnable(this, functionName, args);

            if (w.webView != null) {
                w.webView.postDelayed(j, 300);
            }
        }
    }

    /**
     * Example: with callback name cb and true, it loads javascript:cb({"visible":true}). It
     * returns quietly when the page has registered no callback.
     */
    public final void notifyVisibility(final boolean visibility) {
        if (bridge == null || TextUtils.isEmpty(bridge.getTabSwitchCallback()) || browserWrapper == null) {
            return;
        }
        try {
            final JSONObject argsJson = new JSONObject();
            argsJson.put("visible", visibility);

            final StringBuilder js = new StringBuilder();
            js.append("javascript:")
                    .append(bridge.getTabSwitchCallback())
                    .append("(")
                    .append(argsJson.toString())
                    .append(")");
            browserWrapper.loadUrl(js.toString());
        } catch (Exception e) {
            // A JSON or load failure is only printed, and the page misses this notice.
            e.printStackTrace();
        }

    }

    /**
     * Releases the bridge but keeps the instance, which initBridge reuses on the next selection.
     */
    public void stopBridge() {
        if (bridge != null) {
            bridge.release();
        }
    }

    public void showPage() {
        if (bridge == null) return;
        // The page's registered show function is called with "show"; if none is registered yet, a
        // visibility listener is set on the bridge instead.
        String showUrl = bridge.getVisibleUrl();
        if (!TextUtils.isEmpty(showUrl)) {
            invokeJsFunction(showUrl, "show");
        } else {
            bridge.setVisibilityListener(new NovelCoreJsInterface.PageVisibilityListener() {

            });
        }
    }

    public void loadPage() {
        if (browserWrapper != null) {
            // The old page is cleared before either the error page or the new load appears.
            browserWrapper.getBrowser().clearView();
        }
        if (browserView != null) {
            if (!NovelUtils.isNetworkConnecting()) {
                // Without network the error page is shown and nothing loads.
                browserView.showErrorPage(3);
            } else {
                browserView.resetState();
                // An empty url, which a subclass's getUrl may return, leaves the view reset but
                // blank.
                if (!TextUtils.isEmpty(url)) {
                    browserView.loadUrl(url);
                }
            }
        }
    }

    public void initBridge() {
        if (NovelWebTab.this.bridge == null) {
            // May build the bridge with no host when the view has not been created.
            NovelWebTab.this.bridge = new NovelCoreJsInterface(getContext(), browserWrapper != null ? browserWrapper.getBrowser() : null);
        }
        if (selectedKey == null) {
            selectedKey = getTabId();
        }
        NovelWebTab.this.bridge.trackPageUrl(selectedKey);
    }

}
