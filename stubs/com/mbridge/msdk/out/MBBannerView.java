// Stand-in for the MTG ad SDK's banner view: a load fills it with a placeholder text (impression
// when attached, click on tap, close on long press).
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    /**
     * The banner size is ignored here; the placeholder takes whatever size its layout gives it.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored, so the banner never reloads by itself, unlike the SDK, which refreshes on this
     * interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setOnClickListener(v -> listener.onClick(ids));
            view.setOnLongClickListener(v -> {
                removeAllViews();
                listener.onCloseBanner(ids);
                return true;
            });
            addView(view);
            listener.onLoadSuccessed(ids);
            if (isAttachedToWindow()) {
                listener.onLogImpression(ids);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onLogImpression(ids);
        }
    }
}
