/*
 * Relay for a content page. Each page and video callback from KsContentPage is passed on unchanged
 * to the app's ContentAdListener, and forwardError sends errors the same way. Every relay checks
 * the listener first, so with a null listener they all do nothing. The class also holds the
 * activity, the posId and a page index.
 */
package ads2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsContentPage;

import api.AdError2;
import ad.listener.ContentAdListener;

public abstract class ContentPageBase {
    public int pageIndex;
    public Activity activity;
    public ContentAdListener listener;
    public String posId;

    public ContentPageBase(Activity activity,
                           ContentAdListener listener,
                           String posId) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
    }






    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * Overwrites pageIndex with containerId, the same field setPageIndex writes, so whichever of
     * the two runs last decides its value.
     */
    public void attachPage(int containerId, FragmentManager fm) {

        pageIndex = containerId;


    }


    /**
     * Lets subclasses report a failure without checking the listener themselves.
     */
    public void forwardError(AdError2 error) {
        if (listener != null) listener.onSjmAdError(error);
    }




    public void onPageEnter(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onPageEnter(contentItem);
    }

    public void onPageLeave(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onPageLeave(contentItem);
    }

    public void onPagePause(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onPagePause(contentItem);
    }

    public void onPageResume(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onPageResume(contentItem);
    }

    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onVideoPlayCompleted(contentItem);
    }

    /**
     * what and extra are passed through exactly as received.
     */
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
        if (listener != null) listener.onVideoPlayError(contentItem, what, extra);
    }

    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onVideoPlayPaused(contentItem);
    }

    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onVideoPlayResume(contentItem);
    }

    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        if (listener != null) listener.onVideoPlayStart(contentItem);
    }
}
