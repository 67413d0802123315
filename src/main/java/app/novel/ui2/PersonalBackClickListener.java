/*
 * Back-button handler for the personal page: it steps back in the embedded web view's history when
 * possible, and otherwise finishes the activity.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalBackClickListener implements View.OnClickListener {

    public final DiscoveryNovelPersonalActivity activity;

    public PersonalBackClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean canGoBack = true;
        if (DiscoveryNovelPersonalActivity.getBrowserHolder(activity) != null) {
            BdSailorWebView webView = DiscoveryNovelPersonalActivity.getBrowserHolder(activity).getBrowser().webView;
            if (webView != null) {
                // When the web view is destroyed, web back is skipped and the activity finishes.
                canGoBack = !webView.isDestroyed();
            }
            // Going back needs a web view not marked destroyed and history to return to. With no
            // browser holder, or when either check fails, control falls through to finish.
            if (canGoBack && DiscoveryNovelPersonalActivity.getBrowserHolder(activity).getBrowser().canGoBack()) {
                DiscoveryNovelPersonalActivity.getBrowserHolder(activity).getBrowser().webView.goBack();
                return;
            }
        }
        activity.finish();
    }
}
