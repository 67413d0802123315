// Stand-in for the CSJ ad SDK's reward video: shows a placeholder in a dialog that reports show,
// video end and a verified reward of the amount and name the slot asked for at once, a click on it
// and close on dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private final AdSlot slot;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);

        void onRewardArrived(boolean verify, int type, Bundle extra);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** 2: opens a landing page. */
    public int getInteractionType() {
        return 2;
    }

    public void showRewardVideoAd(Activity activity) {
        TextView view = new TextView(activity);
        view.setText("Ad " + slot.codeId + ": " + slot.rewardAmount + " " + slot.rewardName);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        // The reward is verified at once here; the real ad verifies it only after the video plays.
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }
    }
}
