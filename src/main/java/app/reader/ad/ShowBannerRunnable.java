/*
 * Applies a fetched ad response to a ReaderAdViewProcessor. It stores the response, rebuilds the
 * ad wrapper from it and the reader info pair, records it in AdBannerHolder under the chapter id,
 * and then redraws the ad view.
 */
package app.reader.ad;

import android.text.TextUtils;

import ad.model.AdResponse;
import novel.util.NovelUtil;
import app.novel.ui2.Logger;

public class ShowBannerRunnable implements Runnable {
    public final AdDataCallback holder;
    public final AdResponse info;

    public ShowBannerRunnable(AdDataCallback holder, AdResponse info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void run() {
        ReaderAdViewProcessor.setAdData(holder.processor, info);
        // A null reader info pair passes null for both its first and second parts.
        ReaderAdViewProcessor.setAdWrapper(
                holder.processor,
                NovelUtil.buildAdData(ReaderAdViewProcessor.getAdData(holder.processor),
                        ReaderAdViewProcessor.getReaderInfo(holder.processor) != null ? ReaderAdViewProcessor.getReaderInfo(holder.processor).first : null,
                        ReaderAdViewProcessor.getReaderInfo(holder.processor) != null ? ReaderAdViewProcessor.getReaderInfo(holder.processor).second : null));
        // With an empty chapter id nothing is recorded in AdBannerHolder, but the ad view is still
        // updated below.
        if (!TextUtils.isEmpty(ReaderAdViewProcessor.getChapterId(holder.processor))) {
            AdBannerHolder bannerHolder = AdBannerHolder.getInstance();
            String chapterId = ReaderAdViewProcessor.getChapterId(holder.processor);
            AdResponse response = ReaderAdViewProcessor.getAdData(holder.processor);
            if (bannerHolder.pageMap != null) {
                bannerHolder.pageMap.put(chapterId, response);
            }
            // When the processor reports the ad as blocked, this chapter also becomes the current
            // page. curPageId is set directly, with the same log line that setCurPageId writes.
            boolean blocked = ReaderAdViewProcessor.isAdBlocked(holder.processor);
            if (blocked) {
                AdBannerHolder holder2 = AdBannerHolder.getInstance();
                String id = ReaderAdViewProcessor.getChapterId(holder.processor);
                holder2.curPageId = id;
                Logger.debug("bannerals", "setCurPageId = " + id);
            }
        }
        ReaderAdViewProcessor.updateAdView(holder.processor);
    }
}
