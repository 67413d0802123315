/*
 * Tracks page loads in the browse web view to decide when the landing page has really loaded.
 * onPageStarted records each URL except redirect endpoints, and onPageFinished matches the
 * finished URL to a recorded one by host and path. The first match sets the activity's loaded
 * flag, attaches the touch listener and either shows the slide guide or starts browsing.
 * onPageError drops the failing URL, shows the error view and reports the ad id and error
 * description.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ad.ReportClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.web.WebController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BrowseWebViewClient extends WebController.PageListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    /**
     * URLs whose load has started and has not yet been matched by a finish or dropped by an error;
     * the same URL can appear twice.
     */
    public final List urls = new ArrayList<>();

    public BrowseWebViewClient(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageError(WebController webController, int errorCode, String description, String failingUrl) {
        urls.remove(failingUrl);
        activity.errorView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", activity.adDetail.adId);
        map.put("errorDescription", description);
        ReportClient.reportEventWithParams("browse_page_error", map);
    }

    @Override
    public void onPageFinished(WebController webController, String url) {
        Iterator iterator = urls.iterator();
        while (true) {
            if (iterator.hasNext()) {
                String next = (String) iterator.next();
                Uri parse = Uri.parse(next);
                Uri parse2 = Uri.parse(url);
                // Only host and path are compared, so a start of a.com/p?x=1 is matched by a
                // finish of a.com/p?x=2.
                if (TextUtils.equals(parse.getHost(), parse2.getHost()) && TextUtils.equals(parse.getPath(), parse2.getPath())) {
                    // After a match the loop breaks without advancing the iterator, so only the
                    // first matching entry is removed.
                    urls.remove(next);
                    // pageLoaded makes the setup below run once; later matching finishes only
                    // remove their entry.
                    if (!activity.pageLoaded) {
                        activity.pageLoaded = true;
                        activity.webController.setTouchListener(new BrowseTouchListener(activity));
                        if (activity.pageConfig.isShowSlideGuide() == 1) {
                            activity.showSlideGuide(true);
                        } else {
                            activity.startBrowsing();
                        }
                    }
                } else {
                    continue;
                }
            }
            break;
        }
    }

    @Override
    public void onPageStarted(WebController webController, String url, Bitmap bitmap) {
        // Redirect-endpoint URLs are never recorded, so their finish cannot count as the page
        // loading.
        if (!url.contains("/v1/ad/url-redirect")) {
            urls.add(url);
        }
    }
}
