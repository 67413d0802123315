// Stand-in for the MTG ad SDK's interstitial: a load answers on the main thread; show puts a
// placeholder in a dialog (show at once, click on tap, close on dismiss).
package com.mbridge.msdk.newinterstitial.out;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final Context context;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int state) {
    }

    public void load() {
        // Always succeeds here and never calls onResourceLoadFail as the SDK does when a load
        // fails.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoadCampaignSuccess(ids);
            ready = true;
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows even when not ready and never calls onShowFail, unlike the SDK.
     */
    public void show() {
        ready = false;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onAdClicked(ids));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose(ids, new RewardInfo(false)));
        dialog.show();
        listener.onAdShow(ids);
    }
}
