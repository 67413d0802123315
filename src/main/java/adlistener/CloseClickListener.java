package adlistener;

import android.view.View;

import app.reader.banner.PicAdBanner;

/**
 * The close button of a picture banner: tells the banner's listener.
 */
public class CloseClickListener implements View.OnClickListener {
    public final PicAdBanner banner;

    public CloseClickListener(PicAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, nothing happens; this class never hides the banner itself.
        if (PicAdBanner.getListener(banner) != null) {
            PicAdBanner.getListener(banner).onCloseClick();
        }
    }
}
