package adlistener;

import android.view.View;

import app.reader.banner.PicAdBanner;

/**
 * A click on a picture banner: tells the banner's listener.
 */
public class BannerClickListener implements View.OnClickListener {
    public final PicAdBanner banner;

    public BannerClickListener(PicAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is ignored rather than failing.
        if (PicAdBanner.getListener(banner) != null) {
            PicAdBanner.getListener(banner).onBannerClick();
        }
    }
}
