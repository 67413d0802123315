package click;

import android.view.View;

import ad.view2.BuyFreeAdView;

/**
 * The close button of the free-ad tips: the tips are not shown.
 */
public class CloseClickListener implements View.OnClickListener {
    public final BuyFreeAdView view;

    public CloseClickListener(BuyFreeAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // Calls showGuide on the tips. With no tips the tap does nothing.
        if (BuyFreeAdView.getTips(view) != null) {
            BuyFreeAdView.getTips(view).showGuide();
        }
    }
}
