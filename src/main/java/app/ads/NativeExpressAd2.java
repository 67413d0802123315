/*
 * Loads a native express ad into adContainer3 and keeps it there until the user dislikes it.
 * loadAd clears the container, takes the size from computeAdSize, and then checks that the SDK is
 * initialized before requesting one ad. onNativeExpressAdLoad keeps the first ad and renders it,
 * and onRenderSuccess replaces the container's contents with the rendered view. Errors and a
 * dislike choice clear the container before the base class is notified.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ads2.BaseAdapter2;
import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;

public class NativeExpressAd2 extends BaseAdapter2
            implements TTAdDislike.DislikeInteractionCallback,
            TTAdNative.NativeExpressAdListener,
            TTNativeExpressAd.ExpressAdInteractionListener{

    public TTNativeExpressAd expressAd;
    public NativeAdLoader loader;
    public NativeExpressAd2(Activity activity, String posId,
                            NativeExpressAdListener expressAdListener,
                            ViewGroup adContainer) {
        super(activity, posId, expressAdListener,adContainer);
        loader = NativeAdLoader.create(activity);
    }

    @Override
    public void setAdListener(AdSize2 adSize) {

        super.setAdListener(adSize);
    }

    @Override
    public void load() {
        loadAd();
    }


    public final void loadAd() {
        clearContainer();

        float[] size = computeAdSize();

        float w,h;
        if (size != null && size.length > 0) {
            w = size[0];
            h = size[1];
        } else {
            w = 360;
            h = 0;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)
                .build();

        // The slot is built before this check, but nothing is sent until the SDK has produced
        // adNative.
        if (!loader.initAdNative(getActivity())) {
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }
        loader.adNative.loadNativeExpressAd(adSlot,this);
    }

    /**
     * A missing size is replaced and stored, so later loads reuse 340 wide with height 0.
     */
    public final float[] computeAdSize() {
        float[] aSize = new float[2];

        if (expressListener == null) {
            expressListener = new AdSize2(340, 0);
        }
        aSize[0] = expressListener.getWidth();
        aSize[1] = expressListener.getHeight();
        return aSize;
    }

    public final void clearContainer() {
        // Clears only when there is something to remove, and skips a null container.
        if (adContainer3 != null && adContainer3.getChildCount() > 0) {
            adContainer3.removeAllViews();
        }
    }
    @Override
    public void onError(int code, String message) {
        clearContainer();
        onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result returns quietly, with neither an error nor a loaded report.
        if(ads == null || ads.size() == 0){
            return;
        }
        onSjmAdLoaded();
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        // loadTimestamp records when the ad arrived; render() answers through onRenderSuccess or
        // onRenderFail.
        loadTimestamp = System.currentTimeMillis();
        expressAd.render();
    }

    public long loadTimestamp;

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onSjmAdError(new AdError2(code,msg));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

        // The container is emptied first, so it holds only the newest rendered view.
        clearContainer();
        adContainer3.addView(view);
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
    public void onSelected(int i, String s, boolean b) {
        // A dislike choice removes the ad view and reports the ad as closed.
        clearContainer();
        notifyClosed();
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
