package novel.ad.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.model.AdData;
import adlistener.InnerAdListener;
import app.config4.ClickThrottle;
import app.runtime2.AppRuntime;
import novel.thread.model.PostData;
import novel.thread.model.ThreadDetail;

/**
 * Handles the clicks on an in-feed ad card: the card, its title, image or "more" open the ad
 * (its deep link when an app takes it, else its landing page) and the click is reported under
 * the ad's hash. Pause and resume need nothing.
 */
public class AdClickListener implements InnerAdListener {
    public final boolean isFree;
    public final boolean isVertical;
    public final ThreadDetail item;
    public final PostData postData;
    public final String adHash;

    public AdClickListener(boolean isFree, boolean isVertical, ThreadDetail item, PostData postData, String adHash) {
        this.isFree = isFree;
        this.isVertical = isVertical;
        this.item = item;
        this.postData = postData;
        this.adHash = adHash;
    }

    @Override
    public void onAdClick() {
        open();
    }

    @Override
    public void onTitleClick() {
        open();
    }

    @Override
    public void onImageClick() {
        open();
    }

    @Override
    public void onSignMoreClick() {
        open();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * No context or no ad data means no report and no open. Otherwise the click is reported before
     * opening, so it counts even when nothing opens.
     */
    private void open() {
        Context context = AppRuntime.getAppContext();
        AdData ad = postData != null ? postData.author : null;
        if (context == null || ad == null) {
            return;
        }
        // The event name depends on isFree, and the hash names the ad.
        ClickThrottle.reportClickEvent(isFree ? "free_ad" : "ad", adHash);
        if (!TextUtils.isEmpty(ad.deeplinkCmd)) {
            // The app context has no task of its own, hence FLAG_ACTIVITY_NEW_TASK.
            Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deeplinkCmd)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checked first, so a deep link no app takes falls through to the web page instead of
            // throwing ActivityNotFoundException.
            if (deeplink.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(deeplink);
                return;
            }
        }
        // The landing page wins; jumpUrl is used only when it is empty.
        String url = !TextUtils.isEmpty(ad.landingPageUrl) ? ad.landingPageUrl : ad.jumpUrl;
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
