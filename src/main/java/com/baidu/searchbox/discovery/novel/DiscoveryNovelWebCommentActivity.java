/*
 * Shows a web page, named by the starting intent, in a light browser view with a send button of
 * fixed height under it. onCreate builds the layout, keeps the browser and url in fields and loads
 * the page once. The static getHideDelay and reload take the activity, so the send button's
 * listener, which is given this activity, can wait and then load the same url again.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.ui2.CommentSendClickListener;
import browser.sailor.webview.NovelBrowserWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;

/**
 * The web comment page of the intent extra bdsb_light_start_url, with a send button that closes
 * the keyboard and then shows the page again with the new comment.
 */
public class DiscoveryNovelWebCommentActivity extends HostActivity {
    private static final long HIDE_DELAY = 300L;

    private NovelBrowserWrapper browser;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NovelLightBrowserView browserView = new NovelLightBrowserView(this, 2);
        // Zero height with weight 1 lets the browser take all the height the send button leaves.
        root.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView send = new TextView(this);
        send.setText(R.string.novel_comment);
        send.setGravity(android.view.Gravity.CENTER);
        send.setOnClickListener(new CommentSendClickListener(this));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.novel_comment_write_height)));
        setContentView(root);
        browser = browserView.getObnoVikWebViewWarpper().getBrowser();
        // Null or empty when the extra is absent, and then reload loads nothing.
        url = getIntent().getStringExtra("bdsb_light_start_url");
        reload(this);
    }

    /** Time the keyboard takes to close before the page is shown again. */
    public static long getHideDelay(DiscoveryNovelWebCommentActivity activity) {
        return HIDE_DELAY;
    }

    public static void reload(DiscoveryNovelWebCommentActivity activity) {
        // Loads only when both fields are set, so a call before onCreate has filled them, or one
        // with no url, does nothing.
        if (activity.browser != null && !TextUtils.isEmpty(activity.url)) {
            activity.browser.loadUrl(activity.url);
        }
    }
}
