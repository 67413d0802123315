package adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.baidu.BaiduVelroRa;
import ad.listener.NovelListener;

/**
 * The public novel content page: shows the content channel in the container.
 */
public class NovelContentAd {
    private final BaiduVelroRa page;

    public NovelContentAd(Activity activity, NovelListener listener, String adId) {
        // Built once per instance; loadAd only hands it a container, so calling loadAd again
        // reuses the same page.
        page = new BaiduVelroRa(activity, listener, adId, null);
    }

    public void loadAd(ViewGroup container) {
        page.setContainer(container);
    }
}
