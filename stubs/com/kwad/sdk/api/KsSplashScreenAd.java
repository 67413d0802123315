// Stand-in for the KS ad SDK's splash ad: a placeholder view (show when attached, click on tap,
// skip on long press).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * onAdShowEnd is never called here, unlike the SDK, whose splash ends by itself after its
     * countdown.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onAdClicked());
        view.setOnLongClickListener(v -> {
            listener.onSkippedAd();
            return true;
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** No price is known: 0. */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }
}
