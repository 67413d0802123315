/*
 * Parses an ad response into an ad type, an A/B switch config and an AdBatch, then offers lookups
 * that walk the batch's nesting. Each lookup descends afd.ads[0].ads[0].materials[0] and gives up
 * at the first level that is null or empty. enabled records whether the constructor got through
 * parsing, and isSuccess reports it. hasAd combines the image lookup with the encourage lookup.
 */
package ad.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import novel.thread.model.CommentFlags;
import novel.util.NovelUtil;

public class AdResponse {
    public int adType;
    public AdBatch afd;
    public CommentFlags abTest;
    public boolean enabled;
    /**
     * enabled turns true only when every step in the try block completes. A null object, or an
     * exception while parsing the A/B config or building the AdBatch, leaves it false, and any
     * field set before the exception keeps its value.
     */
    public AdResponse(final JSONObject jsonObject) {
        this.enabled = false;
        if (jsonObject == null) {
            this.enabled = false;
            return;
        }
        try {
            jsonObject.optString("ad_page_type");
            this.adType = jsonObject.optInt("ad_type_new");
            this.abTest = NovelUtil.parseSwitchConfig(jsonObject.optJSONObject("ad_abtest"));

            final JSONObject optJSONObject = jsonObject.optJSONObject("afd");
            // This runs even when afd is absent, and passes null to AdBatch in that case.
            this.afd = new AdBatch(optJSONObject);
            this.enabled = true;
        }
        catch (Exception ex) {
            this.enabled = false;
        }
    }

    /**
     * Returns the encourage item of the first material of the first ad of the first group. For
     * example, with afd.ads = [group], group.ads = [item] and item.materials = [detail], it
     * returns detail.getEncourage(). A null or empty level anywhere on the way gives null.
     */
    public AdItem getFirstAd() {
        if (this.afd == null) {
            return null;
        }
        final List<VideoAdConfig> ads = this.afd.ads;
        if (ads == null || ads.size() == 0) {
            return null;
        }
        final VideoAdConfig adGroup = ads.get(0);
        if (adGroup == null) {
            return null;
        }
        final List<AdItem2> ads1 = adGroup.ads;
        if (ads1 == null || ads1.size() == 0) {
            return null;
        }
        final AdItem2 adItemGroup = ads1.get(0);
        if (adItemGroup == null) {
            return null;
        }
        final List<AdData> materials = adItemGroup.materials;
        if (materials != null && materials.size() != 0) {
            final AdData adDetail = materials.get(0);
            if (adDetail == null) {
                return null;
            }
            return adDetail.getEncourage();
        }
        return null;
    }

    /**
     * Collects the first material's images, but only when adType is 1. Any other adType, or a
     * missing level on the way down, yields a new empty list instead of null, so callers can
     * always call size() on the result.
     */
    public List getFirstAdItems() {
        final List list = new ArrayList();
        if (1 != this.adType) {
            return list;
        }
        if (this.afd == null) {
            return list;
        }
        final List<VideoAdConfig> ads = this.afd.ads;
        if (ads == null || ads.size() == 0) {
            return list;
        }
        final VideoAdConfig adGroup = ads.get(0);
        if (adGroup == null) {
            return list;
        }
        final List<AdItem2> ads2 = adGroup.ads;
        if (ads2 == null || ads2.size() == 0) {
            return list;
        }
        final AdItem2 adItemGroup = ads2.get(0);
        if (adItemGroup == null) {
            return list;
        }
        final List<AdData> materials = adItemGroup.materials;
        if (materials == null || materials.size() == 0) {
            return list;
        }
        final AdData adDetail = materials.get(0);
        if (adDetail == null) {
            return list;
        }
        final List images = adDetail.images;
        if (images != null && images.size() > 0) {
            list.addAll(images);
        }
        return list;
    }

    /**
     * Follows the same afd.ads[0].ads[0].materials[0] path as getFirstAd and returns that
     * material's encourage item, or null at the first missing level.
     */
    public AdItem getAdInfo() {
        if (this.afd == null) {
            return null;
        }
        final List<VideoAdConfig> ads = this.afd.ads;
        if (ads == null || ads.size() == 0) {
            return null;
        }
        final VideoAdConfig adGroup = ads.get(0);
        if (adGroup == null) {
            return null;
        }
        final List<AdItem2> ads2 = adGroup.ads;
        if (ads2 == null || ads2.size() == 0) {
            return null;
        }
        final AdItem2 adItemGroup = ads2.get(0);
        if (adItemGroup == null) {
            return null;
        }
        final List<AdData> materials = adItemGroup.materials;
        if (materials != null && materials.size() != 0) {
            final AdData adDetail = materials.get(0);
            if (adDetail == null) {
                return null;
            }
            return adDetail.getEncourage();
        }
        return null;
    }

    /**
     * Checks getFirstAdItems first. That list is empty for any adType other than 1, so such
     * responses depend on the later checks, ending with getFirstAd.
     */
    public boolean hasAd() {
        return this.getFirstAdItems().size() != 0 || !TextUtils.isEmpty((CharSequence) "") || this.getFirstAd() != null;
    }

    /**
     * Reports whether the constructor parsed the object without an exception.
     */
    public boolean isSuccess() {
        return this.enabled;
    }
}
