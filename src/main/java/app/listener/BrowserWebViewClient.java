/*
 * Controls navigation inside SpeechWebViewActivity's WebView. Network URLs are reloaded in the
 * same view with a Referer header. For wx.tenpay.com links that header is webConfig.tenpayReferer
 * when it is set; otherwise it is the current page URL. Other schemes are handed to a matching
 * external app, and load errors on transparent windows get an opaque background.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 客户端
 */
public class BrowserWebViewClient extends WebViewClient {
    public final SpeechWebViewActivity activity;

    public BrowserWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is switched on before the SSL decision is left to the base WebViewClient.
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // 如果需要透明背景，用一个空白背景占位
        if (activity.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            // This is a plain substring test, so the text can match anywhere in the URL, including
            // in query parameters.
            if (url.contains("https://wx.tenpay.com")) {
                // With an empty referer, control falls through to the general case below, which
                // uses the current page URL as the Referer.
                if (!TextUtils.isEmpty(activity.webConfig.tenpayReferer)) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", activity.webConfig.tenpayReferer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }
            // Returning true after loadUrl keeps the navigation in this WebView, with the previous
            // page's URL sent as Referer.
            view.loadUrl(url, Collections.singletonMap("Referer", activity.webView.getUrl()));
            return true;
        }
        //处理非http或https协议
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app can handle the scheme, nothing is started, but true is still returned, so
            // the WebView does not try to load the URL itself.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // NEW_TASK lets the target app open in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing or launching the intent throws; the base class then decides.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
