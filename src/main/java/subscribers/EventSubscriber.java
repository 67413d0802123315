/*
 * Each event it receives, whatever it holds, makes the banner it was built with rebind its views.
 */
package subscribers;

import app.callback2.EventCallback;
import app.reader.banner.BaseBannerView;

/**
 * A reader theme event re-colours the banner.
 */
public class EventSubscriber implements EventCallback {
    public final BaseBannerView banner;

    public EventSubscriber(BaseBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onEvent(Object event) {
        banner.bindViews();
    }
}
