/*
 * Drives a single in-app web page on top of an activity host. initPage inflates the layout and
 * reads the start URL from the intent. It then applies orientation and full-screen options, builds
 * or adopts the web view, wires its clients, hooks and scheme dispatcher, and loads the page. Web
 * view events are forwarded to the optional WebViewCallback listener, with defaults when it is
 * null. The obnoVikView field is shared state that isWebViewReady guards in most methods.
 * Subclasses supply handleBackKey, loadPageUrl and onLoadResource, and initPage requires this to
 * be a ContainerPresenter.
 */
package app.obnovik.presenter;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import actionbar.ToolbarHelper;
import app.runtime.NightModeHelper;
import app.page.InterceptRequest;
import app.page.PageEvent;
import app.hooks.BrowserHookHolder;
import json.JsonBuilder;
import app.registry.HandlerRegistry;
import lifecycle.PageLifeCycle;
import novel.browser.host.ActivityDelegate;
import novel.browser.host.ActivityHost;
import novel.browser.host.PanelHost;
import novel.browser.host.WebViewCallback;
import novel.common.runtime.util.AppRuntime;
import app.network.NovelNetworkClient;
import novel.sdk.core.stats.page.trace.PerfTracker;
import novel.novel.reader.common.ImmersiveCoreActivity;
import novel.util2.NovelUtils;
import routing.DispatchParams;
import routing.RouteDispatcher;
import text.StringUtils;
import urlparser.UrlParser;
import urlpattern.UrlPatterns;

public abstract class ObnoVikPresenter extends ActivityDelegate implements InterceptRequest, PageEvent, WebViewCallback {
    public static final boolean DEBUG = HandlerRegistry.DEBUG;
    /**
     * Optional receiver of forwarded web view events. Each forwarder checks it for null, and
     * isActive defaults to true when it is missing.
     */
    public WebViewCallback listener;
    /**
     * Optional panel config. A container it supplies replaces the built web view, its panel title
     * names the page, and its selectable flag is the last default for adding common URL
     * parameters.
     */
    public PanelHost config;
    /**
     * Set by initPage or setObnoVikView and nulled by ContainerPresenter.releasePage;
     * isWebViewReady guards most uses.
     */
    public LightBrowserView obnoVikView;
    /**
     * Registered by initPage only for full-screen activities, and null otherwise.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Result of getStartUrl, which is empty when the intent's URL is missing or invalid.
     * loadPageUrl loads this value.
     */
    public String currentUrl;
    public String lastStatus;
    /**
     * The R.id.rootview view inside the content view. initPage adds the page wrapper to it, so the
     * inflated layout must contain that id.
     */
    public FrameLayout rootView;

    public ObnoVikPresenter(ActivityHost host, PanelHost config, WebViewCallback listener) {
        super(host);
        this.config = config;
        this.listener = listener;
    }

    /**
     * Page start, finish, error, title, progress and history events are passed on unchanged when a
     * listener is set.
     */
    @Override
    public void onPageStarted(BdSailorWebView webview, String url, Bitmap bitmap) {
        if (listener != null) {
            listener.onPageStarted(webview, url, bitmap);
        }

    }

    /**
     * Needed when the PanelHost supplies its own container, because initPage then builds no view.
     */
    public void setObnoVikView(LightBrowserView obnoVikView) {
        this.obnoVikView = obnoVikView;
    }

    @Override
    public void onPageFinished(BdSailorWebView webview, String url) {
        if (listener != null) {
            listener.onPageFinished(webview, url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webview, String url) {
        // False when there is no listener.
        return listener != null && listener.shouldOverrideUrl(webview, url);
    }

    public void attachContentView(View rootView) {
        if (host == null || !host.isFinishing()) {
            host.getActivity().setContentView(rootView);
        }
        // The lookup runs on the view passed in, which in ContainerPresenter is the
        // toolbar-wrapped view.
        this.rootView = rootView.findViewById(R.id.rootview);
    }

    public void initPage() {
        // The content view is set first so that rootView is filled before the wrapper is added to
        // it further down.
        attachContentView(getWindow2().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        // Empty when the start URL fails validation; loadPageUrl then passes that empty string to
        // the view if it is ready.
        currentUrl = getStartUrl(host.getIntent());
        Intent intent = host.getIntent();
        String orientation = intent.getStringExtra("forbidautorotate");
        // forbidautorotate maps "1" to portrait, "2" to landscape and "0" to unspecified, and
        // other values change nothing. The orientation is set only when it differs from the one
        // currently requested.
        if (!TextUtils.isEmpty(orientation)) {
            // Exactly on API 26, and only for an ImmersiveCoreActivity, setFixedOrientation runs
            // before the switch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && host.getActivity() instanceof ImmersiveCoreActivity) {
                ((ImmersiveCoreActivity) host.getActivity()).setFixedOrientation();
            }
            switch (orientation) {
                case "1":
                    if (getScreenOrientation() != SCREEN_ORIENTATION_PORTRAIT) {
                        setScreenOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case "2":
                    if (getScreenOrientation() != SCREEN_ORIENTATION_LANDSCAPE) {
                        setScreenOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case "0":
                    if (getScreenOrientation() != SCREEN_ORIENTATION_UNSPECIFIED) {
                        setScreenOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                default:
                    break;
            }
        }
        applyFullscreenFlags(intent);
        // The listener is kept in layoutListener so that releasePage can remove it.
        if (isFullScreenActivity() && rootView != null) {
            layoutListener = new PageUpdateListener(this);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        PerfTracker.get(HandlerRegistry.getAppContext()).start();
        // This cast requires the concrete subclass to be a ContainerPresenter; any other subclass
        // throws ClassCastException here.
        ContainerPresenter obnoVikPresenter = (ContainerPresenter) this;
        LinearLayout wrapper;
        // A container from the PanelHost is used as is and no LightBrowserView is built. The view
        // must then come from setObnoVikView, otherwise isWebViewReady is false and the
        // wiring below is skipped.
        if (this.config != null && this.config.getContainer() != null) {
            wrapper = this.config.getContainer();
        } else {
            // The built view fills a vertical wrapper with weight 1.
            this.obnoVikView = new LightBrowserView(host.getActivity(), obnoVikPresenter, 2);
            wrapper = new LinearLayout(host.getActivity());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams p =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            wrapper.addView(this.obnoVikView, p);
        }

        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(wrapper, param);

        // All the wiring below needs a ready web view. It is skipped for a PanelHost container
        // when setObnoVikView was not called.
        if (isWebViewReady()) {
            LightBrowserView flightBrowserView = this.obnoVikView;
            // TtsDialog is installed as the external web view client and AdClickListener as the
            // external chrome client, both bound to this presenter.
            TtsDialog webClient = new TtsDialog(this, null);
            flightBrowserView.setExternalWebViewClient(webClient);
            AdClickListener webchromeClient = new AdClickListener(this, null);
            flightBrowserView.setExternalWebChromeClient(webchromeClient);
            flightBrowserView.setWebpageStatesChangedListener(this);
            // The state view is hidden only when the hide_state_view extra is exactly "true".
            flightBrowserView.setStateViewVisible(!"true".equals(host.getIntent().getStringExtra("hide_state_view")));
            flightBrowserView.setSource(host.getIntent().getStringExtra("source"));
            // Uses the panel title when it is non-empty, else "ObnoVikActivity".
            flightBrowserView.getObnoVikWebView().setPageName(this.config != null && !TextUtils.isEmpty(this.config.getPanelTitle()) ? this.config.getPanelTitle() : "ObnoVikActivity");
            // Without a listener the page is marked active.
            flightBrowserView.getObnoVikWebView().setActive(this.listener != null ? this.listener.isActive() : true);
            flightBrowserView.getObnoVikWebView().L(true);
            flightBrowserView.getObnoVikWebView().getKernelWebView().getSettings().setAllowFileAccess(false);
            flightBrowserView.getObnoVikWebView().setPageListener(this);
            flightBrowserView.getObnoVikWebView().setCacheListener(new CacheManager(this));
            LightBrowserView hookedBrowserView = this.obnoVikView;
            Object webView = obnoVikPresenter.obnoVikView.getObnoVikWebView().f();
            if (webView != null) {
                BrowserHookHolder.getHook().onPrepare(webView, obnoVikPresenter);
            }
            BrowserHookHolder.getHook().createController(hookedBrowserView);
            BookInfo bookInfo = new BookInfo(obnoVikPresenter);
            // Scheme calls for "datachannel" go through a RouteDispatcher built on BookInfo, with
            // dispatch params named "obnoVik".
            RouteDispatcher obnoVikDispatcher = new RouteDispatcher(bookInfo, DispatchParams.create("obnoVik", obnoVikPresenter));
            if (obnoVikPresenter.isWebViewReady()) {
                obnoVikPresenter.obnoVikView.getDispatcher().setDynamicSchemeDispatcher("datachannel", obnoVikDispatcher);
            } else if (DEBUG) {
                Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mObnoVikView is null.");
            }
            // The hook receives the launching intent together with the kernel web view.
            BrowserHookHolder.getHook().onNewIntent(host.getActivity(), this.obnoVikView.getObnoVikWebView().getKernelWebView(), host.getIntent());
            if (obnoVikPresenter.isWebViewReady()) {
                Object contextView = obnoVikPresenter.obnoVikView.getObnoVikWebView().f();
                if (contextView != null) {
                    BrowserHookHolder.getHook().onBind(contextView, new BindContext(obnoVikPresenter));
                }
            }
        }

        // The toolbar and listener are shown before the page load starts.
        ToolbarHelper toolbar = ContainerPresenter.getToolbarHelper(obnoVikPresenter);
        toolbar.onShow();
        if (listener != null) {
            listener.onShow();
        }
        // In ContainerPresenter this loads currentUrl unless the panel config is showing.
        loadPageUrl();
        // The router's pending work is flushed before the launching intent is dispatched to it.
        // ContainerPresenter.releasePage empties the callback list under the same "light_browser"
        // key.
        HandlerRegistry.getRouter().flush();
        PageLifeCycle.start("light_browser");
        Intent intent1 = host.getIntent();
        HandlerRegistry.getRouter().dispatch(host.getActivity(), intent1);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView bdSailorWebView, String s) {
        // With no listener nothing is intercepted and null is returned. A non-null response from
        // the listener also reports its URL through onUrlChanged.
        if (listener != null) {

            WebResourceResponse response =
                    listener.shouldInterceptRequest(bdSailorWebView, s);
            if (response != null && listener != null) {
                listener.onUrlChanged(s);
            }
            return response;
        }
        return null;
    }

    /**
     * Needs obnoVikView set, so it must run before releasePage, which nulls it.
     */
    public void onPageDestroy() {
        obnoVikView.onDestroy();
        AppRuntime.hideSoftInput(HandlerRegistry.getAppContext(), getWindow2().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(lastStatus)) {
            "-1".equals(lastStatus);
        }
    }



    @Override
    public void onReceivedError(BdSailorWebView bdSailorWebView, int i, String s, String s1) {
        if (listener != null) {
            listener.onReceivedError(bdSailorWebView, i, s, s1);
        }
    }

    @Override
    public void onReceivedTitle(BdSailorWebView bdSailorWebView, String s) {
        if (listener != null) {
            listener.onReceivedTitle(bdSailorWebView, s);
        }
    }

    @Override
    public void onUrlChanged(String s) {
        if (listener != null) {
            listener.onUrlChanged(s);
        }
    }

    @Override
    public void onHide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void c() {
        LightBrowserView.PageStateListener cb = this.listener;
        if (cb != null) {
            cb.c();

        }

    }

    @Override
    public void d() {
        LightBrowserView.PageStateListener cb = this.listener;
        if (cb != null) {
            cb.d();
        }

    }

    @Override
    public boolean isActive() {
        if (listener != null) {
            return listener.isActive();
        }
        return true;
    }

    @Override
    public void onNavigationBack() {
        // Navigating back only asks the host to update.
        initialize();
    }

    @Override
    public void h() {
        LightBrowserView.PageStateListener cb = listener;
        if (cb != null) {
            cb.h();
        }

    }

    @Override
    public void onHistoryUpdated(BdSailorWebView bdSailorWebView, String s, boolean b) {
        if (listener != null) {
            listener.onHistoryUpdated(bdSailorWebView, s, b);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to handleBackKey. When that declines, host.update runs and false is returned.
        // Other keys reach the web view only when it is ready.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackKey()) {
                return true;
            } else {
                initialize();
            }
        } else if (isWebViewReady() && obnoVikView.onKeyDown(keyCode, event)) {
            return true;
        }

        return false;
    }

    @Override
    public void onLowMemory() {
        if (isWebViewReady()) {
            obnoVikView.onLowMemory();
        }
    }

    /**
     * Needs obnoVikView to be non-null.
     */
    public void onPageResume() {
        obnoVikView.onResume();
    }

    public void onPageHidden() {

    }

    public abstract boolean handleBackKey();

    /**
     * The "url" extra is read first, falling back to "bdsb_light_start_url", and a missing or
     * invalid URL yields "". For common parameters, "append" equal to "1" decides first, then the
     * boolean "bdsb_append_param", then config.isSelectable(). The first extra present wins, so
     * append "0" disables them even if the other extra is true.
     */
    public final String getStartUrl(Intent intent) {
        String startUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(startUrl)) {
            startUrl = intent.getStringExtra("bdsb_light_start_url");
        }

        if (TextUtils.isEmpty(startUrl) || !isValidUrl(startUrl)) {
            return "";
        } else {
            String appid = intent.getStringExtra("bdsb_wallet_appid");
            if (TextUtils.isEmpty(appid) || !TextUtils.isDigitsOnly(appid)) {
                TextUtils.isEmpty(UrlParser.parse(startUrl));
            }

            boolean addPublicParam = false;
            if (intent.hasExtra("append")) {
                addPublicParam = TextUtils.equals(intent.getStringExtra("append"), "1");
            } else if (intent.hasExtra("bdsb_append_param")) {
                addPublicParam = intent.getBooleanExtra("bdsb_append_param", false);
            } else if (config != null) {
                addPublicParam = config.isSelectable();
            }

            startUrl = addPublicParam ? NovelNetworkClient.getInstance().addCommonParams(startUrl) : startUrl;
            // When this extra is present, even as an empty string, AppRuntime.appendParam adds it
            // as a parameter of the same name after the common parameters.
            String boxAppid = intent.getStringExtra("baiduboxapp");
            if (boxAppid != null) {
                startUrl = AppRuntime.appendParam(startUrl, "baiduboxapp", boxAppid);
            }

            return startUrl;
        }
    }

    // Checks the part before the query string against the known URL patterns.
    private boolean isValidUrl(String url) {
        boolean isUrlValid = false;
        if (!TextUtils.isEmpty(url)) {
            int indexQ = url.indexOf("?");
            String urlToCheck;
            if (!TextUtils.isEmpty(url) && indexQ > 0) {
                urlToCheck = url.substring(0, indexQ);
            } else {
                urlToCheck = url;
            }

            boolean http = false;

            // A pattern error counts as no match.
            try {
                http = UrlPatterns.pattern.matcher(urlToCheck).matches();
            } catch (Exception ignored) {
            }

            if (!http) {
                String httpPttn = "(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]";
                boolean matched = false;

                try {
                    Pattern pattern = Pattern.compile(httpPttn);
                    matched = pattern.matcher(urlToCheck).matches();
                } catch (Exception ignored) {
                }
                isUrlValid = matched;

            } else {
                isUrlValid = true;
            }
        }


        return isUrlValid;
    }

    public boolean isWebViewReady() {
        // All three links must be non-null: the view, its wrapped web view and the kernel web
        // view.
        return this.obnoVikView != null && obnoVikView.getObnoVikWebView() != null && obnoVikView.getObnoVikWebView().getKernelWebView() != null;
    }

    public abstract void loadPageUrl();

    public void executeJavascript(String scriptArg) {
        // No-op for an empty script or a view that is not ready. A missing prefix is added, so
        // "f()" becomes "javascript:f()". The result callback is null, so any return value is
        // dropped.
        if (!TextUtils.isEmpty(scriptArg) && this.isWebViewReady()) {
            String script;
            if (!scriptArg.startsWith("javascript:")) {
                script = StringUtils.concat("javascript:", scriptArg);
            } else {
                script = scriptArg;
            }

            if (DEBUG) {
                StringUtils.logWithTag("webView load is :", script, "BaseContainerPresenter");
            }

            obnoVikView.getObnoVikWebView().getKernelWebView().evaluateJavascript(script, null);
        }
    }

    /**
     * The router sees the intent before it replaces the activity intent. History is cleared even
     * when the new URL is empty, and a reload happens only for a valid non-empty URL. Needs
     * obnoVikView set.
     */
    public void handleNewIntent(Intent intent) {
        HandlerRegistry.getRouter().dispatch(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        obnoVikView.getObnoVikWebView().getKernelWebView().clearHistory();
        String url = getStartUrl(intent);
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            loadPageUrl();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean hasOtherAppBackUrl() {
        return host.getIntent().getExtras() != null
                && !TextUtils.isEmpty(host.getIntent().getExtras().getString("other_app_back_url"));
    }

    public final boolean handleOtherAppBack() {
        // The extra is consumed: it is removed whether or not the URL passes JsonBuilder.isValid.
        // True is returned once, and later back presses get false.
        if (host.getIntent().getExtras() != null && hasOtherAppBackUrl()) {
            Activity activity = host.getActivity();
            Bundle bundle = host.getIntent().getExtras();
            String moreButtonUrl = bundle.getString("other_app_back_url");
            if (JsonBuilder.isValid(moreButtonUrl)) {
                NovelUtils.openInside(activity, Uri.parse(moreButtonUrl));
            }

            host.getIntent().removeExtra("other_app_back_url");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public abstract void onLoadResource(BdSailorWebView bdSailorWebView, String s);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isWebViewReady()) {
            obnoVikView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public final int getScreenOrientation() {
        return host.getActivity().getRequestedOrientation();
    }

    public final void setScreenOrientation(int orientation) {
        host.getActivity().setRequestedOrientation(orientation);
    }

    public final boolean isFullScreenActivity() {
        // Only an ImmersiveCoreActivity can report full screen; any other activity gives false.
        if (host.getActivity() instanceof ImmersiveCoreActivity) {
            return ((ImmersiveCoreActivity) host.getActivity()).isFullScreen();
        }

        return false;
    }

    @Override
    public void onProgressChanged(BdSailorWebView bdSailorWebView, int i) {
        if (listener != null) {
            listener.onProgressChanged(bdSailorWebView, i);
        }
    }

    public final void applyFullscreenFlags(Intent intent) {
        // Acts only when layoutfullscreen is "1" and the device runs API 23 or later.
        String showTitlebar = intent.getStringExtra("layoutfullscreen");
        int currentVersion = Build.VERSION.SDK_INT;
        if (!TextUtils.equals(showTitlebar, "1")) {
            return;
        } else if (currentVersion >= Build.VERSION_CODES.M) {
            if (host.getActivity() instanceof ImmersiveCoreActivity) {
                ((ImmersiveCoreActivity) host.getActivity()).setStatusBarTranslucent(false);
            }

            int uiOptions = getWindow2().getDecorView().getSystemUiVisibility();

            // Sets bit 1024, then sets 0x2000 when NightModeHelper is not ready and clears it
            // otherwise. Starting from 0, this gives 0x2400 or 0x0400.
            uiOptions |= 1024;
            boolean isReady = NightModeHelper.isReady();
            if (!isReady) {
                uiOptions |= 0x00002000;
            } else {
                uiOptions &= ~0x00002000;
            }

            getWindow2().getDecorView().setSystemUiVisibility(uiOptions);
            // The window then draws the system bar background, with a transparent status bar
            // color.
            getWindow2().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow2().setStatusBarColor(host.getActivity().getResources().getColor(R.color.novel_transparent, null));
        }
    }

    @Override
    public void initialize() {
        // Shared by onNavigationBack and by a back key that handleBackKey declines in onKeyDown.
        host.update();
    }

}
