package sdk.novel.core.business.common.ad;

import java.util.List;

import ad.model2.AdResponse;
import novel.ad.inner.model.AdInfo;

/**
 * A reward video ad as the web page asks for it: where it comes from, the video, its title,
 * description and icon, the reward, the operate button (type, text, target), the app offered,
 * the price and the show and click tracking urls.
 */
public class AdItem implements java.io.Serializable {
    public int source;
    public AdResponse.VideoInfo videoInfo;
    public String videoUrl;
    public String title;
    public String description;
    public String iconUrl;
    public String rewardText;
    public int rewardDuration;
    public String appName;
    public String operateType;
    public String buttonText;
    public String actionUrl;
    public AdInfo appInfo;
    public String extraParam;
    public String price;
    public String showUrl;
    public String clickUrl;

    /** Takes the first non-empty show and click urls of the ad's monitor list. */
    public void applyContent(AdResponse.ContentInfo content) {
        // content must not be null; a null monitor list leaves both urls unchanged.
        List<AdResponse.MonitorUrl> urls = content.monitorUrls;
        if (urls == null) {
            return;
        }
        for (AdResponse.MonitorUrl url : urls) {
            // The first non-empty url wins, and a url already set, even by an earlier call, is
            // kept. E.g. [{show "", click c1}, {show s2, click c2}] gives show s2 and click c1.
            if (showUrl == null && url.showUrl != null && !url.showUrl.isEmpty()) {
                showUrl = url.showUrl;
            }
            if (clickUrl == null && url.clickUrl != null && !url.clickUrl.isEmpty()) {
                clickUrl = url.clickUrl;
            }
        }
    }
}
