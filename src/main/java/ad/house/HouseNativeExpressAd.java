package ad.house;

import android.app.Activity;
import android.view.ViewGroup;

import ads2.BaseAdapter2;
import api.AdError2;
import api.NativeExpressAdListener;

/**
 * Stands in for the own-network native express adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class HouseNativeExpressAd extends BaseAdapter2 {

    public HouseNativeExpressAd(Activity activity, String posId, NativeExpressAdListener listener, ViewGroup container, int loadType) {
        super(activity, posId, listener, container);
    }

    @Override
    public void load() {
        onSjmAdError(new AdError2(99879, "no ad"));
    }
}
