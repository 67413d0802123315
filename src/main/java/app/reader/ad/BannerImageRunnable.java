/*
 * Runnable that sets the banner's image URL on its ad_pirated_banner child and logs a trace, or
 * does nothing if that child is missing. The URL is read when run executes, not when the runnable
 * is built.
 */
package app.reader.ad;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.novel.ui2.Logger;

public class BannerImageRunnable implements Runnable {
    public final ReaderOperateBannerView banner;

    public BannerImageRunnable(ReaderOperateBannerView view) {
        this.banner = view;
    }

    @Override
    public void run() {
        NovelContainerImageView imageView = banner.findViewById(R.id.ad_pirated_banner);
        if (imageView != null) {
            imageView.setImageURI(ReaderOperateBannerView.getImageUrl(banner));
            Logger.trace("ReaderOperateBannerView");
        }
    }
}
