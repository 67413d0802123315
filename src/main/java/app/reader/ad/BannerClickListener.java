/*
 * Click handler for an operate banner. When the banner has a scheme, it reports a click labeled by
 * whether the banner has a close button and then opens the scheme URL. With an empty scheme the
 * click does nothing.
 */
package app.reader.ad;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;

public class BannerClickListener implements View.OnClickListener {
    public final ReaderOperateBannerView banner;

    public BannerClickListener(ReaderOperateBannerView view) {
        this.banner = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(ReaderOperateBannerView.getScheme(banner))) {
            NovelUtils.reportEncodeReaderEvent("click", ReaderOperateBannerView.hasCloseButton(banner) ? "yunyingencodeend" : "yunyingencodetitle");
            NovelUtility.openUrlCompat(banner.getContext(), ReaderOperateBannerView.getScheme(banner));
        }
    }
}
