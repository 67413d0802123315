// Stand-in for the MTG ad SDK's splash: a load answers on the main thread; show puts a
// placeholder in the container (shown, click on tap, dismiss on long press).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class MBSplashHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    /**
     * canSkip and countDownSeconds are dropped here, so the placeholder has no skip button and
     * onAdTick is never called, unlike the SDK's splash, which counts down.
     */
    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAndShow(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            loadListener.onLoadSuccessed(ids, 2);
            show(container);
        });
    }

    public void show(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setOnClickListener(v -> showListener.onAdClicked(ids));
        view.setOnLongClickListener(v -> {
            container.removeView(v);
            showListener.onDismiss(ids, 1);
            return true;
        });
        container.removeAllViews();
        container.addView(view);
        ready = false;
        showListener.onShowSuccessed(ids);
    }
}
