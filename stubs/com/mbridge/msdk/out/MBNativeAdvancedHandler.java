// Stand-in for the MTG ad SDK's native express loader: a load answers with a placeholder view
// (impression when attached, click on tap, close on long press).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private FrameLayout adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The size is ignored here; the placeholder takes the size its parent gives it.
     */
    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int seconds) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Never calls onLoadFailed, unlike the SDK when a request fails.
        new Handler(Looper.getMainLooper()).post(() -> {
            adView = new FrameLayout(activity);
            TextView text = new TextView(activity);
            text.setText("Ad");
            text.setOnClickListener(v -> listener.onClick(ids));
            text.setOnLongClickListener(v -> {
                listener.onClose(ids);
                return true;
            });
            adView.addView(text);
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onLogImpression(ids);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onLoadSuccessed(ids);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }
}
