/*
 * Loads a full-screen video ad through the SDK for the interstitial base class and shows it on
 * request. load calls loadAd, which needs the SDK to be initialized and clears adLoaded and
 * adCached before each request. The ad is kept and reported as loaded only once its video is
 * cached, and show plays it only after that. Bid values come from extraData: getMaxLimit returns
 * the price, and getLimit returns that price scaled by the sharing ratio.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import adcore.InterstitialAdListener;
import api.AdError2;

import org.json.JSONObject;

import ads2.BaseInterstitialAd;
import ads2.ExtraConfigurable;

public class CachedFullScreenVideoAd extends BaseInterstitialAd
        implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,ExtraConfigurable {

    public static final String TAG = "g";

    public boolean useExpressSize = false;
    public TTFullScreenVideoAd fullScreenAd;
    public boolean adLoaded = false;
    public boolean adCached = false;
    public int orientation = 1;
    public NativeAdLoader loader;
    public CachedFullScreenVideoAd(Activity activity, String posId,InterstitialAdListener adListener) {
        super(activity,posId, adListener);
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
            // If the sharing text is not a number, it is ignored and minVisibleRatio keeps its
            // previous value; a missing key gives 0.8.
            minVisibleRatio = Float.parseFloat(extraData.optString("sharing", "0.8"));
        } catch (Throwable ignored) {
        }
        try {
            adWidth = extraData.optInt("price", 400);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getLimit() {
        // With both keys missing, 400 * 0.8 = 320; the cast drops any fraction.
        return (int) (adWidth * minVisibleRatio);
    }

    @Override
    public int getMaxLimit() {
        return adWidth;
    }

    public void onAdReady() {

    }

    @Override
    public void load() {
        loadAd();
    }


    @Override
    public void applyExtendParams(JSONObject extraData) {
        this.extraData = extraData;
        try {
            Log.i(TAG,"setExtendParams");
        }catch (Exception e){
        }

    }

    @Override
    public void show() {
        // adLoaded is set only in the cached callback, so an ad that has arrived but is not cached
        // yet is reported as an error here.
        if (adLoaded && fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(getActivity());
        } else {
            super.onSjmAdError(new AdError2(10009, "暂无合适的广告返回"));
        }
    }

    public final void loadAd() {
        // Reports an error and returns when the SDK is not ready.
        if (!loader.initAdNative(getActivity())){
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot adSlot;
        // The constructor sets useExpressSize to true, so this branch is taken unless the public
        // field is changed.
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
        // Both flags are cleared before each request, so show reports an error while the new ad is
        // pending.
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
        // The raw load result is not kept; both flags stay false until onFullScreenVideoCached
        // delivers the ad.
        adCached = false;
        adLoaded = false;
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // the ad is only reported as loaded once its video is cached
        adCached = true;
        adLoaded = true;
        fullScreenAd = ttFullScreenVideoAd;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onFullScreenVideoCached() {
        // This overload only sets the cache flag; it neither sets adLoaded nor stores an ad.
        adCached = true;
    }
}
