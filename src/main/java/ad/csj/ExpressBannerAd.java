/*
 * Loads one banner express ad sized to adContainer2 and puts its rendered view into that
 * container. loadAd proceeds only when a container exists. loadExpressAd checks SDK
 * initialisation, converts the container size to dp and requests the ad. onNativeExpressAdLoad
 * takes the first ad, sets its slide interval, registers this object for interaction and dislike
 * callbacks, and starts rendering. onRenderSuccess swaps the view into the container, and a
 * dislike choice clears it and reports closed. Load, render and initialisation errors all go to
 * onSjmAdError.
 */
package ad.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.json.JSONObject;

import api.AdError2;
import api.AdParams;
import app.ads.NativeAdLoader;
import ads2.BannerAdLoader;
import ads2.ExtraConfigurable;
import image.DisplayUtils;

public class ExpressBannerAd extends BannerAdLoader
        implements TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener
        , ExtraConfigurable {
    public static final String TAG = "a";
    public TTNativeExpressAd expressAd;
    public boolean loaded = false;
    public long loadTime = 0;
    /**
     * Overwritten by loadExpressAd from the container width before each request.
     */
    public float expressWidth = 600f;
    public float expressHeight = 300f;
    public boolean carousel;
    public NativeAdLoader adManager;

    public ExpressBannerAd(Activity activity, String posId, AdParams adParams) {
        this(activity, posId, adParams, null);
    }

    public ExpressBannerAd(Activity activity, String posId, AdParams adParams, ViewGroup adContainer) {
        super(activity, posId, adParams, adContainer);
        adManager = NativeAdLoader.create(activity);
    }
    @Override
    public void applyExtendParams(JSONObject extendParams) {
        this.extraData=extendParams;
        try {
            // getInt and getBoolean throw when a key is missing, so a missing "size_w" also skips
            // "size_h" and "isCarousel", leaving all three unchanged.
            expressWidth = this.extraData.getInt("size_w");
            expressHeight = this.extraData.getInt("size_h");
            carousel = this.extraData.getBoolean("isCarousel");
            Log.i(TAG, "setExtendParams");
        } catch (Exception ex) {
        }
    }
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }
    @Override
    public void loadAd() {
        // Without a container there is nowhere to place the view, so no request is made.
        if (adContainer2 != null) {
            loadExpressAd();
        }
    }
    public final void loadExpressAd() {
        if (!adManager.initAdNative(getActivity())) {
            super.onSjmAdError(new AdError2(999985,"SDK初始化尚未完成！"));
            return;
        }

        Log.d("test", "banner.width=" + adContainer2.getWidth() + ",,height=" + adContainer2.getHeight());
        // A zero width means the container has not been laid out yet, so the screen width in dp is
        // used instead.
        expressWidth = DisplayUtils.px2dp(getActivity(), adContainer2.getWidth()) == 0 ? DisplayUtils.getScreenWidthDp(getActivity()) : DisplayUtils.px2dp(getActivity(), adContainer2.getWidth());
        expressHeight = DisplayUtils.px2dp(getActivity(), adContainer2.getHeight()) == 0 ? expressHeight / 2 : DisplayUtils.px2dp(getActivity(), adContainer2.getHeight());
        Log.d("test", "banner.width11=" + expressWidth + ",,height=" + expressHeight);

        // Replaces the height from the previous step with a 640:100 aspect ratio, e.g. a width of
        // 360 dp gives 360 / 6.4 = 56.25, which rounds to 56.
        expressHeight = Math.round(expressWidth / (640f / 100));
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(adContainer2.getHeight(), adContainer2.getHeight()).build();
        adManager.adNative.loadBannerExpressAd(slot, this);
    }
    @Override
    public void onAdClicked(View view, int type) {
        onSjmAdClicked();
    }
    @Override
    public void onAdShow(View view, int type) {
        onSjmAdShow();
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onError(int code, String msg) {
        super.onSjmAdError(new AdError2(code, msg));
    }
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as error 99879 and nothing is stored.
        if (ads == null || ads.size() == 0) {
            super.onSjmAdError(new AdError2(99879, "没有拉取到广告"));
            return;
        }
        // Loaded is reported before the ad is rendered, so a render failure can still follow it.
        onSjmAdLoaded();
        expressAd = ads.get(0);
        // Slides rotate every refreshInterval seconds, with a minimum of 3, e.g. refreshInterval 5
        // gives 5000 ms and refreshInterval 1 gives 3000 ms.
        expressAd.setSlideIntervalTime((refreshInterval < 3 ? 3 : refreshInterval) * 1000);
        expressAd.setExpressInteractionListener(ExpressBannerAd.this);
        expressAd.setDislikeCallback(getActivity(), ExpressBannerAd.this);
        loadTime = System.currentTimeMillis();
        // The result arrives asynchronously through onRenderSuccess or onRenderFail.
        expressAd.render();
        expressAd.getInteractionType();
    }
    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.onSjmAdError(new AdError2(code, msg));
    }
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        View adView = expressAd.getExpressAdView();
        if (adView != null && adContainer2 != null) {
            // Clears any previous ad view so the container holds only the newly rendered one.
            adContainer2.removeAllViews();
            adContainer2.addView(adView);
        }
    }
    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Called when the user picks a dislike option, and treated as closing the banner.
        adContainer2.removeAllViews();
        onSjmAdClosed();
    }
    @Override
    public void onShow() {
    }
}
