/*
 * Event callback that removes its banner from its parent whenever any event arrives. The payload
 * is cast to ReaderEvent, so a payload of another type throws ClassCastException.
 */
package app.reader.ad;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.callback2.EventCallback;
import novel.ReaderEvent;

public class BannerCloseCallback implements EventCallback {
    public final ReaderOperateBannerView banner;

    public BannerCloseCallback(ReaderOperateBannerView view) {
        this.banner = view;
    }

    @Override
    public void onEvent(Object data) {
        ReaderEvent event = (ReaderEvent) data;
        ReaderOperateBannerView.removeFromParent(banner);
    }
}
