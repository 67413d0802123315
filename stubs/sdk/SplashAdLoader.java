// Stand-in for an outside ad SDK's splash loader (renamed): no ad network is reached; a load
// answers with a plain placeholder ad, which showAd puts in the container. A tap on it is the
// ad's click; the count-down (the "count_down" parameter, in seconds) ends it.
package sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adcallback.SplashAdCallback;
import adinfo.SplashAdInfo;

import java.util.HashMap;
import java.util.Map;

public class SplashAdLoader {
    public final String adId;
    public final SplashAdCallback callback;
    public final Map<String, Object> parameters = new HashMap<>();
    private final Context context;
    private TextView adView;

    public SplashAdLoader(Context context, String adId, SplashAdCallback callback) {
        this.context = context;
        this.adId = adId;
        this.callback = callback;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        callback.onAdLoaded(new SplashAdInfo());
    }

    public void showAd(ViewGroup container) {
        if (container == null || (adView != null && adView.getParent() == container)) {
            return;
        }
        adView = new TextView(context);
        adView.setText("Ad " + adId);
        adView.setOnClickListener(v -> callback.onAdClick());
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // the app's adapter takes this notice as the ad being shown
        callback.onAdClose();
        Object seconds = parameters.get("count_down");
        adView.postDelayed(callback::onAdDismiss2,
                (seconds instanceof Integer ? (Integer) seconds : 5) * 1000L);
    }
}
