/*
 * Process-wide store of ad responses keyed by chapter id, together with the id of the current
 * banner page. ShowBannerRunnable fills pageMap and sets curPageId, and the two getters read
 * responses back by chapter. Creation is guarded by a second null check inside a lock on the
 * class.
 */
package app.reader.ad;

import java.util.concurrent.ConcurrentHashMap;

import ad.model.AdItem;
import ad.model.AdResponse;
import app.novel.ui2.Logger;

public class AdBannerHolder {
    public static AdBannerHolder INSTANCE;

    public String curPageId;
    /**
     * Raw ConcurrentHashMap from chapter id to AdResponse. It rejects null keys, so a lookup with
     * a null chapter id throws NullPointerException instead of returning null.
     */
    public ConcurrentHashMap pageMap;

    public AdBannerHolder() {
        pageMap = new ConcurrentHashMap();
    }

    public static AdBannerHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (AdBannerHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdBannerHolder();
                }
            }
        }
        return INSTANCE;
    }

    public AdResponse getVideoInfo(String chapterId) {
        if (pageMap == null) {
            return null;
        }
        return (AdResponse) pageMap.get(chapterId);
    }

    /**
     * Returns the ad only when its title is exactly largeVideo or largeVideoDownload. A missing
     * chapter, an ad-less response or any other title gives null.
     */
    public AdItem getLargeVideoInfo(String chapterId) {
        AdResponse information = pageMap == null ? null : (AdResponse) pageMap.get(chapterId);
        if (information == null) {
            return null;
        }
        AdItem ad = information.getAdInfo();
        if (ad == null || (!"largeVideo".equals(ad.title) && !"largeVideoDownload".equals(ad.title))) {
            return null;
        }
        return information.getAdInfo();
    }

    public void setCurPageId(String pageId) {
        curPageId = pageId;
        Logger.debug("bannerals", "setCurPageId = " + pageId);
    }
}
