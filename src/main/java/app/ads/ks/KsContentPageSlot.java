/*
 * Shows a content page for the position id in a fragment container. attachPage runs the base setup
 * and checks that the Ks SDK's load manager exists. It then loads the page for the numeric
 * position id and wires the page and video listeners to this slot's same-named methods. Finally,
 * it puts the page's fragment into the container.
 */
package app.ads.ks;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

import ad.listener.ContentAdListener;
import ads2.ContentPageBase;
import api.AdError2;

/**
 * The "ks" content page: loads the position's content page through the Ks SDK, shows its fragment
 * in the container and passes its page and video callbacks on.
 */
public class KsContentPageSlot extends ContentPageBase {

    public KsContentPageSlot(Activity activity, ContentAdListener listener, String posId) {
        super(activity, listener, posId);
    }

    @Override
    public void attachPage(int containerId, FragmentManager fm) {
        super.attachPage(containerId, fm);
        // Without a load manager, an error goes to the listener and nothing is loaded or attached.
        if (KsAdSDK.getLoadManager() == null) {
            forwardError(new AdError2(999988, "SDK初始化尚未完成！"));
            return;
        }
        // posId must be a decimal long; anything else makes parseLong throw NumberFormatException.
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(Long.parseLong(posId)).build());
        page.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem item) {
                // The KsContentPageSlot.this qualifier is needed, because a plain
                // onPageEnter(item) would call this listener's own method and recurse.
                KsContentPageSlot.this.onPageEnter(item);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onPageResume(item);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onPagePause(item);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onPageLeave(item);
            }
        });
        // Video events use the same qualified forwarding, including the player's what and extra
        // codes for errors.
        page.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onVideoPlayStart(item);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onVideoPlayPaused(item);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onVideoPlayResume(item);
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                KsContentPageSlot.this.onVideoPlayCompleted(item);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
                KsContentPageSlot.this.onVideoPlayError(item, what, extra);
            }
        });
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity's state is saved.
        fm.beginTransaction().replace(containerId, page.getFragment()).commitAllowingStateLoss();
    }
}
