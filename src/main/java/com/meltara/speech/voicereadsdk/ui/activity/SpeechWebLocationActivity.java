package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.meltara.speech.download.DownloadTaskManager;
import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.DownloadStartListener;
import app.listener.LocationWebChromeClient;
import app.listener.LocationWebViewClient;

/**
 * The ad's web landing page: loads the landing url, downloads the app it offers and tells the
 * page about the download through JavaScript calls.
 */
public class SpeechWebLocationActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public String homeUrl;
    /** The following page's JSON, which the web page reads. */
    public String rawData;
    /** Whether the page counts down a browsing time. */
    public boolean countdownEnabled;
    /** Whether the page goes back to its start once the app is downloaded. */
    public boolean closeOnDownload;
    public boolean animationEnded;
    public boolean downloading;
    public LinearLayout rootLayout;
    public Toolbar titleBar;
    public WebView webView;
    public View loadingView;
    public View locationView;
    public DownloadTaskManager downloadManager;

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static void start(Activity activity, String url, SingleAdDetailResult adDetail, String rawData, boolean closeOnDownload) {
        Intent intent = new Intent(activity, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("raw_data", rawData);
        intent.putExtra("close_on_download", closeOnDownload);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        homeUrl = intent.getStringExtra("url");
        adDetail = intent.getParcelableExtra("data");
        // Absent config falls back to a default PageConfig, so pageConfig is never null after
        // this.
        pageConfig = intent.getParcelableExtra("EXTRA_PAGE_CONFIG");
        if (pageConfig == null) {
            pageConfig = new PageConfig();
        }
        rawData = intent.getStringExtra("raw_data");
        // Without the extra, the page does not go back to its start after a download.
        closeOnDownload = intent.getBooleanExtra("close_on_download", false);

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new Toolbar(this);
        titleBar.setNavigationOnClickListener(v -> finish());
        loadingView = new ProgressBar(this);
        locationView = new View(this);
        locationView.setVisibility(View.GONE);
        webView = new WebView(this);
        rootLayout.addView(titleBar);
        rootLayout.addView(loadingView);
        rootLayout.addView(locationView);
        // Height 0 with weight 1 gives the web view all the space left below the title bar,
        // loading and location views.
        rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);

        downloadManager = new DownloadTaskManager(this);
        // Required both for evaluateJavascript calls from callJs and for the page's own scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LocationWebViewClient(this));
        webView.setWebChromeClient(new LocationWebChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this, downloadManager));
        // A null url leaves the web view blank.
        if (homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
    }

    /** Calls the page's function with the given JavaScript argument text, or none. */
    public void callJs(String method, String arg) {
        // arg is inserted as JavaScript source, so it must already be a valid expression. For
        // example, callJs("f", "\"a\"") runs f("a"), and a null arg runs f().
        webView.evaluateJavascript(method + "(" + (arg == null ? "" : arg) + ")", null);
    }

    /** Passes a result to the page as a JSON string. */
    public static void sendWebResult(SpeechWebLocationActivity activity, String method, Object result) {
        // Encoded twice: the first pass gives JSON text, the second wraps it as a string literal.
        // For example, {x:1} becomes {"x":1}, then "{\"x\":1}", so the page gets a string to
        // parse.
        activity.callJs(method, new Gson().toJson(new Gson().toJson(result)));
    }

    /** The browsing countdown runs from now on. */
    public void startTimer() {
        // Only sets the flag. The countdown itself is driven elsewhere from countdownEnabled.
        countdownEnabled = true;
    }

    public static void setAnimationEnded(SpeechWebLocationActivity activity, boolean ended) {
        activity.animationEnded = ended;
    }

    public static void setDownloading(SpeechWebLocationActivity activity, boolean downloading) {
        activity.downloading = downloading;
    }

    /** Back at the page's start: shows the title bar again and records whether it downloads. */
    public static void updateState(SpeechWebLocationActivity activity, boolean downloading) {
        activity.downloading = downloading;
        activity.titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Back steps through the web history first and leaves the page only when no history is left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
