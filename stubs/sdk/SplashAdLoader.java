// Stand-in for an outside ad SDK's splash loader (renamed): no ad network is reached, so a load
// answers "no ad" and there is never an ad to show.
package sdk;

import android.content.Context;
import android.view.ViewGroup;

import adcallback.SplashAdCallback;
import com.shu.priory.config.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAdLoader {
    public final String adId;
    public final SplashAdCallback callback;
    public final Map<String, Object> parameters = new HashMap<>();

    public SplashAdLoader(Context context, String adId, SplashAdCallback callback) {
        this.adId = adId;
        this.callback = callback;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        callback.onAdFailed(new AdError(99879, "no ad"));
    }

    public void showAd(ViewGroup container) {
    }
}
