// Stand-in for the GDT ad SDK's banner view: a load fills it with a placeholder text that reports
// exposure when attached and a click on tap.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setOnClickListener(v -> listener.onADClicked());
            addView(view);
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onADExposure();
        }
    }

    /**
     * The interval is ignored and the placeholder never refreshes, unlike the SDK's banner, which
     * reloads on that schedule; loadAD here also never reports onNoAD.
     */
    public void setRefresh(int seconds) {
    }

    /** No price is known: -1. */
    public int getECPM() {
        return -1;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
    }
}
