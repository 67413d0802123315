// Stand-in for the Baidu ad SDK's splash: a load answers on the main thread; show puts a
// placeholder in the container (present and exposed, click on tap, skip and dismiss on long press).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class SplashAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        // Never calls onAdFailed or onAdCacheFailed, unlike the SDK, whose network load can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void loadAndShow(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded();
            show(container);
        });
    }

    public void show(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onAdClick());
        view.setOnLongClickListener(v -> {
            container.removeView(v);
            listener.onAdSkip();
            listener.onAdDismissed();
            return true;
        });
        container.removeAllViews();
        container.addView(view);
        listener.onAdPresent();
        listener.onAdExposed();
    }

    /** No price is known: "". */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }
}
