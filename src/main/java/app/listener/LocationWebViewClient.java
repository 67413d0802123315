/*
 * Web view client for the location page that handles page finish, load errors, SSL errors and link
 * navigation. After each finish it stops the loading animation a second later and, when the
 * countdown is enabled, calls the page's resetTime script. A load error on the home URL itself
 * turns the page white and pads it below the status bar. Network links are reloaded in the same
 * view with a Referer header, and other schemes are handed to an app that can open them.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ad.action.ScreenHelper;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocationWebViewClient extends WebViewClient {

    public final SpeechWebLocationActivity activity;

    public LocationWebViewClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The Handler is bound to the calling thread's looper, and the animation is cleared 1000
        // ms after every finish, even if another page has started loading by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.clearAnimation();
            }
        }, 1000);
        if (activity.countdownEnabled) {
            // 刷新倒计时
            activity.callJs("resetTime", null);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Uri uri = Uri.parse(failingUrl);
        Uri uri2 = Uri.parse(activity.homeUrl);
        // host path query 都相同，则需要进行处理
        if (TextUtils.equals(uri.getHost(), uri2.getHost())) {
            String uriPath = uri.getPath();
            String uri2Path = uri2.getPath();
            // Paths count as equal when identical, or when one is empty and the other is a single
            // slash.
            boolean isEqualsPath = TextUtils.equals(uriPath, uri2Path)
                    || ("".equals(uriPath) && "/".equals(uri2Path))
                    || ("".equals(uri2Path) && "/".equals(uriPath));
            if (isEqualsPath) {
                // The query must match too, and two missing queries count as equal.
                if (TextUtils.equals(uri.getQuery(), uri2.getQuery())) {
                    // 背景色设置为白色
                    activity.webView.setBackgroundColor(Color.WHITE);
                    activity.titleBar.setBackgroundColor(Color.WHITE);
                    // 顶部留出状态栏高度
                    activity.rootLayout.setPadding(0, ScreenHelper.getStatusBarHeight(activity), 0, 0);
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is switched on, then the base method runs, and by default that cancels the
        // load that had the SSL error.
        WebSettings webSetting = view.getSettings();
        webSetting.setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLUtil.isNetworkUrl accepts http and https links; returning true tells the web view
        // this method has already loaded them.
        if (URLUtil.isNetworkUrl(url)) {
            // Links holding the hard-coded host get the configured Referer only when one is set;
            // all others send the web view's current URL as the Referer.
            if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(activity.pageConfig.tenpayReferer)) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", activity.pageConfig.tenpayReferer);
                view.loadUrl(url, map);
            } else {
                Map<String, String> map = Collections.singletonMap("Referer", activity.webView.getUrl());
                view.loadUrl(url, map);
            }
            return true;
        } else {
            // Other schemes open in an outside app only if one resolves the intent; if none does,
            // returning true still keeps the web view from loading the link.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
