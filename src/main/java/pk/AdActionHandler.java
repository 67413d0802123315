package pk;

import ad.model.AdItem;
import adtrack.AdTrackUtils;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import novel.thread.model.AdExtraConfig;

/**
 * What a tap on a video ad opens (its detail page, the fallback page or the ad's url) and the
 * stats it records.
 */
public class AdActionHandler {
    public AdItem adItem;
    public AdExtraConfig extraConfig;
    public String detailUrl;
    public String fallbackDetailUrl;
    public String adUrl;

    /** Records a tap on a part of the ad: clickType names it, e.g. "adurl" or "openvoice". */
    public void reportClick(String clickType) {
        AdTrackUtils.trackClick(AdPageType.NAVIDEO, null, clickType);
    }

    /** Records that the tap opened a page. */
    public void reportJump(AdPageType page, AdClickArea area) {
        AdTrackUtils.trackClick(page, area, "jump");
    }
}
