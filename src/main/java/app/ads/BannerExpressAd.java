/*
 * Loads one express banner from the ad SDK, sizes it from the host container, and puts the
 * rendered view into that container. loadAd goes ahead only when a container exists. loadBanner
 * needs the SDK to be initialized through NativeAdLoader. The SDK then calls
 * onNativeExpressAdLoad, which starts rendering, and onRenderSuccess swaps the view in. Clicks,
 * shows, load or render errors and a dislike choice are passed to the base class's onSjm
 * callbacks, and a dislike also empties the container.
 */
package app.ads;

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

import ads2.BannerAdLoader;
import ads2.ExtraConfigurable;
import api.AdError2;
import api.AdParams;
import image.DisplayUtils;

public class  BannerExpressAd extends BannerAdLoader
        implements TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, ExtraConfigurable 
{

    public static final String TAG = "b";
    public boolean isCarousel;


    public TTNativeExpressAd nativeExpressAd;

    /**
     * Width and height in dp that are sent to the SDK; loadBanner replaces both from the container
     * before each request.
     */
    public float expressWidth = 600;
    public float expressHeight = 300;

    public boolean expired = false;
    public long loadTimestamp = 0L;
    public NativeAdLoader loader;
    public BannerExpressAd(Activity activity, String posId, AdParams adParams) {
        this(activity,posId,adParams,null);
    }

    public BannerExpressAd(Activity activity, String posId, AdParams adParams, ViewGroup adContainer) {
        super(activity, posId, adParams,adContainer);
        loader = NativeAdLoader.create(activity);
    }

    @Override
    public void applyExtendParams(JSONObject extraData) {
        this.extraData = extraData;
        try {
            // These values from extraData replace the defaults. getInt and getBoolean throw on a
            // missing key, and the catch swallows it, so any fields after the missing key keep
            // their previous values.
            expressWidth = extraData.getInt("size_w");
            expressHeight = extraData.getInt("size_h");
            isCarousel = extraData.getBoolean("isCarousel");
            Log.i(TAG,"setExtendParams");
        }catch (Exception e){
        }

    }


    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }
    public final void loadBanner() {
        // Until the SDK is ready, loader.adNative is null, so the request must stop here after the
        // error is reported.
        if (!loader.initAdNative(getActivity())) {
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }

        Log.d("test","banner.width="+adContainer2.getWidth()+",,height="+adContainer2.getHeight());
        // Uses the container width in dp. When the container has not been laid out yet, its width
        // is 0 and the full screen width in dp is used instead.
        expressWidth=DisplayUtils.px2dp(getActivity(),adContainer2.getWidth())==0?DisplayUtils.getScreenWidthDp(getActivity())
                :DisplayUtils.px2dp(getActivity(),adContainer2.getWidth());
        expressHeight=DisplayUtils.px2dp(getActivity(),adContainer2.getHeight())==0?expressHeight/2
                :DisplayUtils.px2dp(getActivity(),adContainer2.getHeight());
        Log.d("test","banner.width11="+expressWidth+",,height="+expressHeight);
        // The height is set from the width at a 6.4 ratio and rounded, replacing the value
        // computed above: a width of 360 dp gives 360 / 6.4 = 56.25, so 56 dp.
        expressHeight= Math.round(expressWidth / 6.4f);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(adContainer2.getHeight(), adContainer2.getHeight())
                .build();
        // Results return to this object through onNativeExpressAdLoad or onError.
        loader.adNative.loadBannerExpressAd(adSlot, this);
    }


    @Override
    public void loadAd() {
        if(adContainer2!=null) {

            loadBanner();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
    @Override
    public void onError(int code, String message) {
        super.onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as an error, and no ad is kept.
        if(ads == null || ads.size() == 0){
            super.onSjmAdError(new AdError2(99879,"没有拉取到广告"));
            return;
        }
        onSjmAdLoaded();
        nativeExpressAd = ads.get(0);
        // carousel interval in seconds, at least 3
        nativeExpressAd.setSlideIntervalTime((refreshInterval<3?3:refreshInterval) * 1000);
        nativeExpressAd.setExpressInteractionListener(this);
        nativeExpressAd.setDislikeCallback(getActivity(), this);
        // loadTimestamp records when the ad arrived; render() answers through onRenderSuccess or
        // onRenderFail.
        loadTimestamp = System.currentTimeMillis();
        nativeExpressAd.render();
        nativeExpressAd.getInteractionType();
    }

    @Override
    public void onAdClicked(View view, int i) {
        onSjmAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        onSjmAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.onSjmAdError(new AdError2(code,msg));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

        // The view is added only when both it and the container exist, and earlier children are
        // removed first so that one banner is shown at a time.
        View expressAdView = nativeExpressAd.getExpressAdView();
        if(expressAdView != null && adContainer2 != null) {
            adContainer2.removeAllViews();
            adContainer2.addView(expressAdView);
        }
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // A dislike choice removes the banner and reports the ad as closed.
        adContainer2.removeAllViews();
        onSjmAdClosed();
    }




}
