/*
 * Builds a vertical layout with a Toolbar on top and a WebView that fills the rest of the height,
 * then loads the URL that start put into the launching Intent. start packs its arguments into
 * extras, and onCreate reads only some of them back, together with a page config and a
 * transparent-background flag that start does not set. webView is created in onCreate and later
 * used by onBackPressed and onDestroy, so both rely on onCreate having run. Back walks the
 * WebView's history before it closes the page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.BrowserWebChromeClient;
import app.listener.BrowserWebViewClient;

/**
 * A web page of an ad (its guide, app info or download page) under a title bar; the page's own
 * title shows unless a title was given.
 */
public class SpeechWebViewActivity extends BaseActivity {

    /**
     * Read from the "data" extra in onCreate; it stays null when the Intent carries no such
     * parcelable.
     */
    public SingleAdDetailResult adDetail;
    /**
     * Never null after onCreate, because a missing "EXTRA_PAGE_CONFIG" extra is replaced by a
     * default PageConfig.
     */
    public PageConfig webConfig;
    public String customTitle;
    public Toolbar titleBar;
    public WebView webView;

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String title,
                             String from, boolean hideDownloadButton) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("hindDownloadButton", hideDownloadButton);
        // A Context that is not an Activity, such as the application or a service, has no task to
        // start into, so FLAG_ACTIVITY_NEW_TASK is added for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adDetail = intent.getParcelableExtra("data");
        webConfig = intent.getParcelableExtra("EXTRA_PAGE_CONFIG");
        if (webConfig == null) {
            webConfig = new PageConfig();
        }
        customTitle = intent.getStringExtra("title");
        // Only when the launcher asks for it does the window background become fully transparent;
        // otherwise the theme's background stays.
        if (intent.getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new Toolbar(this);
        titleBar.setNavigationOnClickListener(v -> finish());
        // A null or empty title leaves the toolbar title unset here.
        if (!TextUtils.isEmpty(customTitle)) {
            titleBar.setTitle(customTitle);
        }
        webView = new WebView(this);
        rootLayout.addView(titleBar);
        // A height of 0 with weight 1 gives the WebView all the vertical space the toolbar leaves.
        rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);

        // Pages that rely on JavaScript or localStorage need these two settings, or their scripts
        // and storage calls fail.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserWebChromeClient(this));
        String url = intent.getStringExtra("url");
        // With no "url" extra nothing is loaded, and the page stays blank under the toolbar.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history, and it closes the activity only from the
        // first page loaded.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView, so the view must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }
}
