package click;

import android.view.View;

import ad.view2.BuyFreeAdView;

/**
 * A click on the free-ad tips image: the guide opens on the current page.
 */
public class ImageClickListener implements View.OnClickListener {
    public final BuyFreeAdView view;

    public ImageClickListener(BuyFreeAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // With no tips the click does nothing. Otherwise the guide opens through the tips'
        // activity call.
        if (BuyFreeAdView.getTips(view) != null) {
            BuyFreeAdView.getTips(view).showGuideOnActivity();
        }
    }
}
