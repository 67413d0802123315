package api;

import android.view.View;

import error.AdError;

/**
 * Events of a DSP feed ad.
 */
public interface FeedAdListener {
    void onRenderSuccess(FeedAd ad);

    /**
     * The rendered view is handed over along with the ad it shows.
     */
    void onRenderView(FeedAd ad, View view);

    void onAdClick(FeedAd ad);

    void onAdClose(FeedAd ad);

    void onAdError(FeedAd ad, AdError error);
}
