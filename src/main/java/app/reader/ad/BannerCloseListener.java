/*
 * Click handler that removes its banner from the parent view group; a banner that is already
 * detached has no parent and is left alone.
 */
package app.reader.ad;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

public class BannerCloseListener implements View.OnClickListener {
    public final ReaderOperateBannerView banner;

    public BannerCloseListener(ReaderOperateBannerView view) {
        this.banner = view;
    }

    @Override
    public void onClick(View v) {
        ViewGroup group = (ViewGroup) banner.getParent();
        if (group != null) {
            group.removeView(banner);
        }
    }
}
