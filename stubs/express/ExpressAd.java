// Stands in for the iFLY ad SDK's express ad loader (renamed): start answers on the main thread
// with one placeholder ad whose price is the "bid_floor" set through track.
package express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import callback.ExpressAdCallback;
import nativead.ExpressAdInfo;

public class ExpressAd {
    private final ExpressAdCallback callback;
    private final Map<String, Object> params = new HashMap<>();

    public ExpressAd(Context context, String adId, ExpressAdCallback callback) {
        this.callback = callback;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ExpressAdInfo ad = new ExpressAdInfo();
            ad.title = "Ad";
            ad.description = "A placeholder ad";
            Object floor = params.get("bid_floor");
            ad.price = floor instanceof Number ? ((Number) floor).doubleValue() : 0;
            callback.onAdLoaded(ad);
        });
    }

    /** Sets a request parameter, such as "oaid", "debug_mode" or "bid_floor". */
    public void track(String key, Object value) {
        params.put(key, value);
    }
}
