package ads;

import android.app.Activity;

import ad.adapter.RewardVideoAdAdapter;
import api.AdConfig;

/**
 * The public reward video ad: loads the position's units in turn and shows the loaded one; the
 * user id goes with the reward report.
 */
public class RewardVideoAd2 {
    private final ad.view.RewardVideoAd2 ad;

    public RewardVideoAd2(Activity activity, String adId, AdConfig listener) {
        // Every instance passes false; the adapter is built once and reused for each load and
        // show.
        ad = new RewardVideoAdAdapter(activity, adId, listener, false);
    }

    public void setUserId(String userId) {
        // The id goes to the adapter as given; nothing here checks it for null.
        ad.showMessage(userId);
    }

    public void loadAd() {
        ad.open();
    }

    public void showAd() {
        ad.close();
    }

    public int getEcpm() {
        return ad.getCount();
    }
}
