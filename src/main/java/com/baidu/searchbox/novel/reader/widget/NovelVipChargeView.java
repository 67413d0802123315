/*
 * Card that hosts a lightweight browser page for VIP charging, with a close button and native
 * hooks. The constructor inflates the card layout into itself and then runs setupContent.
 * setupContent builds the browser view, its error and loading views, a web view client and a
 * script bridge. The client keeps same-host and app-scheme links inside and sends others out.
 * Helper listeners reach the close button, browser view, wrapper and callback name through the
 * static accessors. As a guide listener, it replays a stored callback name to the page when a
 * guide appears and may show a toast when the guide closes.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import app.rewardvideo.NovelStatUtils;

import app.novel.ui.ErrorButtonListener;
import app.novel.ui.ForwardingClickListener;
import app.novel.ui.CallbackRunnable;
import app.novel.ui.VipChargePreDrawListener;

import novel.jsbridge.NovelCoreJsInterface;

import app.runtime.NightModeHelper;

import browser.sailor.webview.NovelBrowserWrapper;

import browser.client.NovelWebViewClient;

import novel.util.NovelUtil;

import scheme.SchemeRequest;

import app.ui.toast.NovelToast;

import events.VipChargeEvent;

public class NovelVipChargeView extends RelativeCardView implements NovelFloatGuideActivity.GuideListener {

    public ImageView closeButton;
    public NovelLightBrowserView obnoVikView;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    /**
     * Name of the page-side callback; it is kept here and also pushed into the browser view by
     * setCallbackName.
     */
    public String callbackName;
    /**
     * Stays false until setNeedShowCloseToast sets it, and onGuideClose checks it.
     */
    public boolean needShowCloseToast;

    public static class ChargeWebViewClient extends NovelWebViewClient {
        @Override
        public void onPageStarted(NovelBrowserWrapper browserWrapper, String url, Bitmap favicon) {
            super.onPageStarted(browserWrapper, url, favicon);
        }

        @Override
        public void onPageFinished(NovelBrowserWrapper browserWrapper, String url) {
            super.onPageFinished(browserWrapper, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(NovelBrowserWrapper browserWrapper, String url) {
            // Every URL is reported as handled, so the web view never loads one by itself. This
            // method loads in-view links explicitly and does nothing when the inner web view is
            // missing.
            WebView webView = browserWrapper.webView;
            if (webView != null) {
                // The app's own scheme calls still go to the web view, as before.
                if (url.startsWith(SchemeRequest.SCHEME_PREFIX) || isSameHost(webView.getUrl(), url)) {
                    webView.loadUrl(url);
                } else {
                    openOutside(webView, url);
                }
            }
            return true;
        }

        /** Opens an outside address in another app, away from the bridge of this web view. */
        public static void openOutside(WebView webView, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no handler for this address
            }
        }

        public static boolean isSameHost(String currentUrl, String url) {
            if (currentUrl == null || url == null) {
                return false;
            }
            String currentHost = Uri.parse(currentUrl).getHost();
            String host = Uri.parse(url).getHost();
            return currentHost != null && currentHost.equalsIgnoreCase(host);
        }
    }

    public NovelVipChargeView(Context context) {
        this(context, null);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // The layout is attached to this card at once, because setupContent looks up the close
        // button and content container right after and would fail without them.
        inflater.inflate(R.layout.novel_vip_charge_layout, this, true);
        setupContent();
    }

    // Static accessors for the helper listeners
    public static ImageView getCloseButton(NovelVipChargeView view) {
        return view.closeButton;
    }

    public static NovelLightBrowserView getObnoVikView(NovelVipChargeView view) {
        return view.obnoVikView;
    }

    public static String getCallbackName(NovelVipChargeView view) {
        return view.callbackName;
    }

    public static NovelLightBrowserWebViewWarpper getWebViewWrapper(NovelVipChargeView view) {
        return view.webViewWrapper;
    }

    public final void setupContent() {
        closeButton = findViewById(R.id.vip_charge_close);
        closeButton.setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_vip_charge_close)
        );

        ViewGroup contentView = findViewById(R.id.vip_charge_content);

        // The wrapper is fetched right after the browser view is created because the bridge and
        // the static accessor both depend on it.
        obnoVikView = new NovelLightBrowserView(getContext(), 2);
        webViewWrapper = obnoVikView.getObnoVikWebViewWarpper();

        NovelNetworkErrorView networkErrorView = new NovelNetworkErrorView(getContext());
        // The error page's theme mode depends on whether the night-mode helper reports ready at
        // construction time; nothing here updates it later.
        networkErrorView.setThemeMode(
                NightModeHelper.isReady() ? 2 : 0
        );

        networkErrorView.setTextButtonClickListener(new ErrorButtonListener(this));
        obnoVikView.setErrorView(networkErrorView);
        obnoVikView.setLoadingView(createLoadingView());
        obnoVikView.setExternalWebViewClient(new ChargeWebViewClient());

        //将JsInterface加入到js跨端调用，使页面js能调起native功能
        NovelBrowserWrapper webView = webViewWrapper.getBrowserWrapper();
        // The bridge is bound to the same browser wrapper. It is registered only when an inner web
        // view exists; otherwise the page runs without native hooks.
        NovelCoreJsInterface jsInterface = new NovelCoreJsInterface(getContext(), webViewWrapper.getBrowserWrapper());
        if (webView.webView != null) {
            webView.webView.addJavascriptInterface(jsInterface, "Bdbox_android_novel");
        }

        //加入view
        contentView.addView(obnoVikView);
        // The pre-draw listener gets this card and the content container, and it is added only
        // after the browser view has been placed in that container.
        getViewTreeObserver().addOnPreDrawListener(new VipChargePreDrawListener(this, contentView));
    }

    public final View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        loadingView.setMsg(R.string.novel_loading);
        return loadingView;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
        // The name is forwarded to the browser view as well, so both hold the same value.
        if (obnoVikView != null) {
            obnoVikView.setCallbackName(callbackName);
        }
    }

    public void setOnCloseListener(OnClickListener clickListener) {
        // A null listener is ignored and the earlier one stays. Otherwise the given listener is
        // wrapped together with this card.
        if (closeButton != null && clickListener != null) {
            closeButton.setOnClickListener(new ForwardingClickListener(this, clickListener));
        }
    }

    public void setNeedShowCloseToast(boolean need) {
        needShowCloseToast = need;
    }

    @Override
    public void onGuideShow(Activity activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Reads the saved name from default preferences, empty when never saved. This local value
        // shadows the field and leaves it unchanged.
        String callbackName = sp.getString("key_vip_callback_name", "");

        if (webViewWrapper != null) {
            NovelBrowserWrapper browserWrapper = webViewWrapper.getBrowserWrapper();
            CallbackRunnable runnable = new CallbackRunnable(this, callbackName);
            View view = browserWrapper.webView;
            if (view != null) {
                // Delivery waits 300 ms on the web view's message queue and is skipped when the
                // wrapper or its web view is missing.
                view.postDelayed(runnable, 300L);
            }
        }
    }

    @Override
    public void onGuideResume(Activity activity) {

    }

    @Override
    public void onGuideClose(Activity activity) {
        // The toast, shown with the application context, and the stat event come only when the
        // flag was set; otherwise closing the guide does nothing here.
        if (needShowCloseToast) {
            NovelToast.makeText(
                    TelreVoHelper.getAppContext(), R.string.novel_download_list_toast_uncheck)
                    .show(false);
            NovelStatUtils.postEvent(new VipChargeEvent());
        }
    }
}
