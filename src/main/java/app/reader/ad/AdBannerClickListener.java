/*
 * Handles a tap on the banner image: after the throttle check it reports a click event and opens
 * the material's jump URL in the tapped view's context; the processor argument is not kept.
 */
package app.reader.ad;

import app.config4.ClickThrottle;
import android.view.View;

import ad.model.AdData;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.reader.overlay.ClickFilter;

public class AdBannerClickListener implements View.OnClickListener {
    /**
     * Supplies jumpUrl at click time; it is the same material the banner image was filled from.
     */
    public final AdData adInfo;

    public AdBannerClickListener(ReaderAdViewProcessor processor, AdData adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickThrottle reports as throttled within 1000 ms is dropped before reporting.
        if (ClickThrottle.isThrottled(1000L)) {
            return;
        }
        NovelUtils.reportEncodeReaderEvent("click", "yunyingencodechapter");
        NovelUtility.openUrlCompat(v.getContext(), adInfo.jumpUrl);
    }
}
