/*
 * Adapts the SDK full-screen video ad to FullScreenAdBase. onPrepare requests an ad, onDisplay
 * shows it, and the SDK callbacks become the base class's loaded, show, click, close, complete and
 * ready notifications. The ad is stored and reported as loaded as soon as onFullScreenVideoAdLoad
 * delivers it. The parameterless cached callback later sets adCached and calls notifyReady. The
 * price and sharing ratio from extraData give getMaxLimit and getLimit.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

import ads2.ExtraConfigurable;
import ads2.FullScreenAdBase;
import api.AdError2;
import api.FullScreenAdParams;

public class FullScreenVideoAd2 extends FullScreenAdBase
        implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,ExtraConfigurable {


    public static final String TAG = "d";

    public boolean useExpressSize = false;
    public TTFullScreenVideoAd fullScreenAd;
    public boolean adLoaded = false;
    public boolean adCached = false;
    public int orientation = 1;
    public NativeAdLoader loader;
    public FullScreenVideoAd2(Activity activity, String posId, FullScreenAdParams adParams) {
        super(activity, posId, adParams);
        loader=NativeAdLoader.create(activity);
        useExpressSize=true;
    }

    @Override
    public void onAdEvent(final int type, int adIdx, String extraInfo) {


    }
    @Override
    public void setExtraData(JSONObject extraData) {
        super.setExtraData(extraData);
        try {
            // If the sharing text is not a number, the previous threshold is kept; missing keys
            // give 0.8 and 400.
            visibilityThreshold = Float.parseFloat(extraData.optString("sharing", "0.8"));
        } catch (Throwable ignored) {
        }
        try {
            limit = extraData.optInt("price", 400);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getLimit() {
        // For example, a price of 500 with sharing 0.6 gives (int) 300.0 = 300.
        return (int) (limit * visibilityThreshold);
    }

    @Override
    public int getMaxLimit() {
        return limit;
    }

    public void onAdReady() {

    }

    @Override
    public void onPrepare() {
        loadAd();
    }

    @Override
    public void onDisplay() {
        // Only a null ad blocks showing; neither adLoaded nor adCached is checked here.
        if (fullScreenAd == null) {
            reportNotLoaded();
            return;
        }
        fullScreenAd.showFullScreenVideoAd(getActivity());
    }



    @Override
    public void applyExtendParams(JSONObject extraData) {
        this.extraData = extraData;
        try {
            Log.i(TAG,"setExtendParams");
        }catch (Exception e){
        }

    }


    /**
     * Creates loader.adNative through initAdNative, and reports an error while the SDK is not ready.
     */
    public final void loadAd() {
        if (!loader.initAdNative(getActivity())) {
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot adSlot;
        // The constructor sets useExpressSize to true, so the express-size slot is used unless the
        // public field is changed.
        if (useExpressSize) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        }
        // Cleared before each request; onFullScreenVideoAdLoad sets adLoaded again.
        adLoaded = false;
        adCached = false;
        loader.adNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void onAdClose() {
       notifyClosed();
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        onSjmAdClicked();
    }

    @Override
    public void onError(int code, String message) {
        super.onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        adCached = false;
        // adCached stays false until the cached callback runs, and onDisplay does not wait for it.
        adLoaded = true;
        fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

        onVideoComplete2();
    }

    @Override
    public void onFullScreenVideoCached() {
        // Readiness is signalled only from this parameterless overload; the overload that takes an
        // ad is empty.
        adCached = true;

        notifyReady();

    }
}
