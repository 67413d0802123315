package novel.ad.download;

import download.AdItem;
import novel.ad.inner.model.AdInfo;

/**
 * The download details of an ad that sits in a post: the app it offers and the post's topic id.
 */
public class AdDownloadItem extends AdItem {
    public final String topicId;

    /**
     * topicId ties the download to the post the ad sat in; info goes to AdItem.
     */
    public AdDownloadItem(AdInfo info, String topicId) {
        super(info);
        this.topicId = topicId;
    }
}
