/*
 * Loads and displays a full-screen video ad from the ad SDK under FullScreenAdBase's prepare and
 * display steps. onPrepare builds the AdSlot and sends the request. onFullScreenVideoAdLoad stores
 * the ad, registers this object for playback events and reports loaded. The no-argument cached
 * callback then reports ready. onDisplay plays the stored ad, so it needs the load callback to
 * have run first. Playback events are forwarded to base-class notifications, including completion
 * through onVideoComplete2.
 */
package ad.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import api.AdError2;
import api.FullScreenAdParams;
import app.ads.NativeAdLoader;
import ads2.ExtraConfigurable;
import ads2.FullScreenAdBase;

import org.json.JSONObject;

/**
 * 穿山甲服务
 */
public class FullScreenVideoAd2 extends FullScreenAdBase implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        ExtraConfigurable {
    public static final String TAG = "b";
    public TTFullScreenVideoAd fullScreenAd;
    public boolean expressMode = false;
    public boolean loaded = false;
    public boolean cached = false;
    public int orientation = 1;
    public NativeAdLoader adManager;
    public FullScreenVideoAd2(Activity activity, String posId, FullScreenAdParams adParams) {
        super(activity, posId, adParams);
        adManager = NativeAdLoader.create(activity);
        // Forces the express branch of loadFullScreenAd, with the 500x500 express size and the
        // 1080x1920 image size.
        expressMode = true;
    }
    @Override
    public void onAdEvent(int event, int action, String extras) {

    }
    public void onReset() {
    }
    @Override
    public void onPrepare() {
        loadFullScreenAd();
    }
    @Override
    public void onDisplay() {

        // Reads fullScreenAd directly, so it needs onFullScreenVideoAdLoad to have stored an ad
        // first.
        fullScreenAd.showFullScreenVideoAd(getActivity());
    }
    public final void loadFullScreenAd() {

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
        // Reset before each request, so the flags describe only the ad now being loaded.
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
        // Stored here rather than in a cached callback, so display is possible as soon as the ad
        // loads.
        fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
    }

    @Override
    public void onFullScreenVideoCached() {
        cached = true;
        // Readiness is signalled only by this no-argument variant, and the variant taking an ad
        // does nothing.
        notifyReady();
    }
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }
    @Override
    public void onSkippedVideo() {
    }
    @Override
    public void onVideoComplete() {
        onVideoComplete2();
    }

    @Override
    public void setExtraData(JSONObject extendParams) {
        super.setExtraData(extendParams);
        try {
            // A non-numeric "sharing" value is swallowed and leaves visibilityThreshold unchanged.
            visibilityThreshold = Float.parseFloat(extendParams.optString("sharing", "0.8"));
        } catch (Throwable e) {

        }
        try {
            limit = extendParams.optInt("price", 400);
        } catch (Throwable e) {

        }
    }
    @Override
    public int getLimit() {
        // Truncates toward zero; with the defaults 400 and 0.8 this gives 320.
        return  (int)(limit*visibilityThreshold);
    }
    @Override
    public int getMaxLimit() {
        return limit;
    }

    @Override
    public void applyExtendParams(JSONObject extendParams) {
        this.extraData=extendParams;
        try {
            Log.i(TAG, "setExtendParams");
        } catch (Exception ex) {

        }
    }
}
