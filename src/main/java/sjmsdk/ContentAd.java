package sjmsdk;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ad.listener.ContentAdListener;
import ad.view.PagerCallback;
import ad.wrapper.ContentAdApi;

/**
 * The public content page list: shows the position's content pages in a frame of the activity.
 */
public class ContentAd {
    private final Activity activity;
    private final PagerCallback ad;

    public ContentAd(Activity activity, ContentAdListener listener, String adId) {
        this.activity = activity;
        ad = new ContentAdApi(activity, listener, adId);
    }

    /** Shows the pages in a frame of the activity, which must be a FragmentActivity. */
    public void showContent(int frameId) {
        // Any other activity fails the cast with a ClassCastException; for those, use
        // showContentIn with a manager instead.
        showContentIn(frameId, ((FragmentActivity) activity).getSupportFragmentManager());
    }

    /**
     * Lets the caller choose the fragment manager, such as a fragment's child manager.
     */
    public void showContentIn(int frameId, FragmentManager fragmentManager) {
        ad.attachPage(frameId, fragmentManager);
    }
}
