/*
 * Ad banner for the novel detail page that reports shows and clicks and opens the ad target on
 * most click areas. The show stat and show tracking fire from onShow during the base constructor,
 * before deeplink, webUrl, title and type are assigned, so onShow must not rely on them. Every
 * click area except the primary one goes through handleClick, which opens the target and then
 * records the click; onPrimaryClick records the click without opening anything.
 */
package ad;

import android.text.TextUtils;

import app.config4.ClickThrottle;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import app.rewardvideo.NovelStatUtils;
import host.app.bridge.util.HostBridge;
import telrevo.TelreVoHelper;
import novel.util.NovelUtil;
import adtrack.AdTrackUtils;

import java.util.List;

/**
 * Ad Detail Banner
 */
public class AdDetailBanner extends AdBannerBase {

    public String deeplink;
    public String webUrl;
    public String title;
    public String type;

    public AdDetailBanner(boolean isNightMode, String name, String deeplink, 
                         String labelUrl, String imageUrl, String title, String type, 
                         List tags, List clickUrls, int position, String recordId) {
        super(isNightMode, name, imageUrl, tags, clickUrls, position, recordId);
        this.deeplink = deeplink;
        this.webUrl = labelUrl;
        this.title = title;
        this.type = type;
    }

    @Override
    public void onPrimaryClick() {
        trackClick(AdClickArea.BUTTON);
    }

    @Override
    public void onUsernameClick() {
        handleClick(AdClickArea.USERNAME);
    }

    @Override
    public void onTitleClick() {
        handleClick(AdClickArea.TITLE);
    }

    @Override
    public void onButtonClick() {
        handleClick(AdClickArea.BUTTON);
    }

    @Override
    public void onHotAreaClick() {
        handleClick(AdClickArea.HOT_AREA);
    }

    @Override
    public void onShow() {
        String sourceCode = sourceTag;
        // The mode code depends only on isNightMode: true gives "1214", false gives "1220";
        // trackClick picks it the same way.
        String mode = isNightMode ? "1214" : "1220";
        String codeName = name;
        // The show stat passes a null card name, while trackClick passes "addetailurl".
        String labelCode = null;

        NovelStatUtils.sendAdStatWithIds819(sourceCode, "show", "afd", mode, labelCode, codeName, 
            ClickThrottle.mapVideoType(codeName), bookId, chapterId, extra);
        AdTrackUtils.trackShow(AdPageType.NOVELDETAIL, AdClickArea.IMAGE, imageUrl);

        if (tags != null && !tags.isEmpty()) {
            for (String tag : (List<String>) tags) {
                TextUtils.isEmpty(tag);
            }
        }
        ClickThrottle.ignoreEmptyText(position, recordId);
    }

    @Override
    public void onImageClick() {
        handleClick(AdClickArea.IMAGE);
    }

    public void trackClick(AdClickArea area) {
        String sourceCode = sourceTag;
        String mode = isNightMode ? "1214" : "1220";
        String codeName = name;
        String cardname = "addetailurl";

        NovelStatUtils.sendAdStatWithIds819(sourceCode, "click", "afd", mode, cardname, codeName, 
            ClickThrottle.mapVideoType(codeName), bookId, chapterId, extra);
        AdTrackUtils.trackClick(AdPageType.NOVELDETAIL, area, imageUrl);

        if (clickUrls != null && !clickUrls.isEmpty()) {
            for (String url : (List<String>) clickUrls) {
                TextUtils.isEmpty(url);
            }
        }
    }

    /**
     * A non-empty deeplink takes priority and goes to the host scheme handler; webUrl opens a
     * landing page only when deeplink is empty; with both empty nothing opens. The click is
     * tracked in every case.
     */
    public void handleClick(AdClickArea area) {
        if (!TextUtils.isEmpty(deeplink)) {
            HostBridge.invokeScheme(TelreVoHelper.getAppContext(), deeplink);
        } else if (!TextUtils.isEmpty(webUrl)) {
            NovelUtil.openLandingPage(webUrl, title, type, imageUrl);
        }
        trackClick(area);
    }
}
