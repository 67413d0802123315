// Stand-in for the MTG ad SDK's reward video: a load answers on the main thread; show puts a
// placeholder in a dialog (show and video end at once, click on tap, close on dismiss).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MBRewardVideoHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int state) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void show(String rewardId) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onVideoAdClicked(ids));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose(ids, new RewardInfo(true)));
        dialog.show();
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
    }
}
