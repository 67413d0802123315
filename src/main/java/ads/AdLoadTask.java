/*
 * Runnable that InlineAd.requestAd posts to the UI thread: it clears the old ad view's images,
 * asks the messenger for a new ad view, and renders that view into the owner's cached bitmap.
 */
package ads;

import reader.page.PageItem;
import app.novel.reader.ReaderUtils;
import store.LastPageStore;

public class AdLoadTask implements Runnable {
    public final InlineAd owner;
    public final LastPageStore adClient;
    public final PageItem adRequest;
    public final boolean forced;

    public AdLoadTask(InlineAd adPage, LastPageStore range, PageItem position, boolean refresh) {
        owner = adPage;
        adClient = range;
        adRequest = position;
        forced = refresh;
    }

    @Override
    public void run() {
        // Without a messenger or a page item, the owner's current ad view and bitmap are left as
        // they are.
        if (adClient == null || adRequest == null)
            return;
        owner.recycleViews(owner.adView);
        owner.adView = adClient.query("get_ad_view", null, "");
        ReaderUtils.getReaderBookInfo();
        owner.refreshBitmap();
    }
}
