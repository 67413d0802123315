/*
 * Loads and shows a full-screen video ad from the ad SDK as an interstitial. load() goes through
 * loadFullScreenAd, which checks that the NativeAdLoader is initialised, builds an AdSlot, clears
 * the loaded and cached flags, and requests the ad with this object as listener. The SDK then
 * calls back: onFullScreenVideoCached(ad) stores the ad, registers this object for playback events
 * and reports the load, while onError reports failure. show() plays only after that callback.
 * Playback events are forwarded to the base class close, show and click notifications.
 */
package ad.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import api.AdError2;
import adcore.InterstitialAdListener;
import app.ads.NativeAdLoader;
import ads2.BaseInterstitialAd;
import ads2.ExtraConfigurable;

import org.json.JSONObject;

/**
 * 穿山甲服务
 */
public class CsjInterstitialAd extends BaseInterstitialAd implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        ExtraConfigurable {
    public static final String TAG = "c";
    /**
     * Set only by onFullScreenVideoCached(ad); show() needs it non-null.
     */
    public TTFullScreenVideoAd fullScreenAd;
    public boolean expressMode = false;
    public boolean loaded = false;
    public boolean cached = false;
    /**
     * Passed to setOrientation in both slot variants.
     */
    public int orientation = 1;
    public NativeAdLoader adManager;

    public CsjInterstitialAd(Activity activity, String posId, InterstitialAdListener listener) {
        super(activity, posId, listener);
        adManager = NativeAdLoader.create(activity);
        // Because the constructor sets this, loadFullScreenAd takes the branch with the express
        // and image sizes unless a caller clears the flag.
        expressMode = true;
    }

    @Override
    public void onAdEvent(int event, int action, String extras) {

    }

    public void onReset() {
    }

    @Override
    public void load() {
        loadFullScreenAd();
    }


    @Override
    public void show() {
        // Both checks are needed, because the earlier ad object stays set after a reload resets
        // loaded.
        if (loaded && fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(getActivity());
        } else {
            super.onSjmAdError(new AdError2(10009, "暂无合适的广告返回"));
        }
    }
    public final void loadFullScreenAd() {
        // If the SDK is not initialized, this reports an error and returns.
        if (!adManager.initAdNative(getActivity())) {
            super.onSjmAdError(new AdError2(10009, "暂无合适的广告返回"));
            return;
        }
        AdSlot build;
        if (expressMode == true) {
            build = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        } else {
            build = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        }
        // Reset before each request, so show() reports an error until a new ad callback sets
        // loaded again.
        loaded = false;
        cached = false;
        adManager.adNative.loadFullScreenVideoAd(build, this);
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
        cached = false;
        loaded = true;
    }
    @Override
    public void onFullScreenVideoCached() {
        cached = true;
    }
    @Override
    public void onSkippedVideo() {
    }
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void setExtraData(JSONObject extendParams) {
        super.setExtraData(extendParams);
        try {
            // A non-numeric "sharing" value throws NumberFormatException, which is swallowed and
            // leaves minVisibleRatio unchanged.
            minVisibleRatio = Float.parseFloat(extendParams.optString("sharing", "0.8"));
        } catch (Throwable e) {

        }
        try {
            adWidth = extendParams.optInt("price", 400);
        } catch (Throwable e) {

        }
    }
    @Override
    public int getLimit() {
        // Truncates toward zero; with the defaults 400 and 0.8 this gives 320.
        return  (int)(adWidth * minVisibleRatio);
    }
    @Override
    public int getMaxLimit() {
        return adWidth;
    }

    @Override
    public void applyExtendParams(JSONObject extendParams) {
        // Only stores the JSON and reads no keys from it.
        this.extraData=extendParams;
        try {
            Log.i(TAG, "setExtendParams");
        } catch (Exception ex) {

        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        cached = true;
        loaded = true;
        fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
    }
}
