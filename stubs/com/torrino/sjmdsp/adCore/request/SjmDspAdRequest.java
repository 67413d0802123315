// Stand-in for the sjm DSP SDK's ad request: the DSP's ad server can't be had, so a unit's ad is a
// placeholder named after the unit, answered on the main thread as the SDK answers.
package com.torrino.sjmdsp.adCore.request;

import android.os.Handler;
import android.os.Looper;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public final class SjmDspAdRequest {
    /** Told of the unit's ad. */
    public interface Listener {
        void onAdLoaded(SjmDspAdItemData item);
    }

    private SjmDspAdRequest() {
    }

    public static void load(String adId, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SjmDspAdItemData item = new SjmDspAdItemData();
            item.title = adId;
            listener.onAdLoaded(item);
        });
    }
}
