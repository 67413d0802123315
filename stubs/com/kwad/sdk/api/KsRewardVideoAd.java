// Stand-in for the KS ad SDK's reward video: shows a placeholder in a dialog that reports start,
// end and a verified reward at once, a click on it and dismiss when closed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onExtraRewardVerify(int type);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public boolean isAdEnable() {
        return true;
    }

    /** No price is known: 0. */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored here, so a landscape setting has no effect.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }
    }
}
