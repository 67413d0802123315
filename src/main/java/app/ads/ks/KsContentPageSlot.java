package app.ads.ks;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import ad.listener.ContentAdListener;
import ads2.ContentPageBase;
import api.AdError2;

/**
 * Stands in for the "ks" content page adapter: that platform's content SDK is not in the app, so
 * attaching the page answers "no ad".
 */
public class KsContentPageSlot extends ContentPageBase {

    public KsContentPageSlot(Activity activity, ContentAdListener listener, String posId) {
        super(activity, listener, posId);
    }

    @Override
    public void attachPage(int containerId, FragmentManager fm) {
        super.attachPage(containerId, fm);
        forwardError(new AdError2(99879, "no ad"));
    }
}
