/*
 * Flat, serializable ad record whose fields mirror those of the nested AdResponse types.
 * applyMonitorUrls copies the show and click tracking links out of a parsed ContentInfo into this
 * item's two lists.
 */
package ad.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import novel.ad.inner.model.AdInfo;
import novel.sdk.business.common.json.annotation.JsonName;
import ad.model2.AdResponse.ContentInfo;
import ad.model2.AdResponse.MonitorUrl;
import ad.model2.AdResponse.VideoInfo;

/**
 * 广告数据实体
 */
public class AdItem implements Serializable {

    public String title;
    public String jumpUrl;
    public String brandUrl;
    public String brandName;
    public String flagName;
    public String landingChargeUrl;
    public int prefetchUpload;
    public float lpRealUrl;
    public String downloads;
    public String comments;

    public VideoInfo video;

    public String snid;

    public String type;

    public int adType;

    /**
     * Both tracking lists start empty but are public and can be set to null from outside;
     * applyMonitorUrls recreates them before use.
     */
    public List<String> clickUrls = new ArrayList<>();
    public List<String> showUrls = new ArrayList<>();

    public String adTag;

    public String packageName;

    public String appName;
    public String appVersion;
    /** The video's url, shown as the ad's image. */
    public String imageList;
    /** Package name of the app offered. */
    public String shareUrl;
    public String coverUrl;

    @JsonName(value = "app_info")
    public AdInfo appInfo;

    /**
     * contentInfo must be non-null. If it has no monitor URLs, the current lists are kept.
     * Otherwise both lists are replaced and empty links are skipped, so two entries where only one
     * has a click URL give two show URLs and one click URL.
     */
    public void applyMonitorUrls(ContentInfo contentInfo) {
        if (showUrls == null) {
            showUrls = new ArrayList<>();
        }
        if (clickUrls == null) {
            clickUrls = new ArrayList<>();
        }
        List<MonitorUrl> list = contentInfo.monitorUrls;
        if (list != null && list.size() > 0) {
            clickUrls.clear();
            showUrls.clear();
            for (MonitorUrl monitorUrl : contentInfo.monitorUrls) {
                if (!TextUtils.isEmpty(monitorUrl.showUrl)) {
                    showUrls.add(monitorUrl.showUrl);
                }
                if (!TextUtils.isEmpty(monitorUrl.clickUrl)) {
                    clickUrls.add(monitorUrl.clickUrl);
                }
            }
        }

    }
}
