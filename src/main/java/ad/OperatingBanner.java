/*
 * Operating banner built on AdBannerBase that takes its ids from the base and opens clickUrl in
 * the default browser. Image, title, username and hot-area clicks all go through trackBannerClick;
 * primary and button clicks do nothing.
 */
package ad;

import app.rewardvideo.NovelStatUtils;
import novel.util.NovelUtil;

/**
 * Novel Operating Banner (Simplified)
 */
public class OperatingBanner extends AdBannerBase {
    public String clickUrl;

    public OperatingBanner(boolean isNightMode, String clickUrl) {
        super(isNightMode);
        this.clickUrl = clickUrl;
    }

    @Override
    public void onPrimaryClick() {}

    @Override
    public void onUsernameClick() {
        trackBannerClick();
    }

    @Override
    public void onTitleClick() {
        trackBannerClick();
    }

    @Override
    public void onButtonClick() {}

    @Override
    public void onHotAreaClick() {
        trackBannerClick();
    }

    @Override
    public void onShow() {
        // Runs from the base constructor before clickUrl is set, which does not matter here
        // because only the ids and sourceTag are used.
        NovelStatUtils.sendBookCidStat1024(sourceTag, "show", "readpage", 
            "operating", "banner", bookId, chapterId, extra);
    }

    @Override
    public void onImageClick() {
        trackBannerClick();
    }

    public final void trackBannerClick() {
        NovelUtil.openInDefaultBrowser(clickUrl);
        NovelStatUtils.sendBookCidStat1024(sourceTag, "click", "readpage", 
            "operating", "banner", bookId, chapterId, extra);
    }
}
