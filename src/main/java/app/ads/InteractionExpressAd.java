/*
 * Loads an interstitial express ad from the SDK and lets it be shown once, after rendering
 * succeeds. loadAd needs the SDK to be initialized, clears rendered and shown, and requests one ad
 * at the size chosen from the scale setting. onNativeExpressAdLoad keeps the first ad, registers
 * the listeners and starts rendering. onRenderSuccess then marks the ad as rendered and reports it
 * as loaded. showAd shows the ad, and any later call reports that it was already shown.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.json.JSONObject;

import ads2.BaseInterstitialAd;
import ads2.ExtraConfigurable;
import api.AdError2;
import adcore.InterstitialAdListener;

public class InteractionExpressAd extends BaseInterstitialAd
        implements TTAdNative.NativeExpressAdListener,
        TTAppDownloadListener,
        TTNativeExpressAd.AdInteractionListener, ExtraConfigurable {

    public static final String TAG = "e";

    public TTNativeExpressAd expressAd;
    public      boolean shown;
    public  boolean rendered;

    public float expressWidth = 300;
    public float expressHeight = 300;

    public NativeAdLoader loader;
    public InteractionExpressAd(Activity activity, String posId,InterstitialAdListener adListener) {
        super(activity,posId, adListener);
        loader = NativeAdLoader.create(activity);
    }
    @Override
    public void applyExtendParams(JSONObject extraData) {
        this.extraData = extraData;
        try {
            // Maps scale to a size: "2:3" gives 300x450, "3:2" gives 450x300, and any other value
            // gives 300x300. A missing scale key throws, and the previous size stays.
            String scale = extraData.getString("scale");
            if (scale.equals("2:3")){
                expressWidth=300f;
                expressHeight= 450f;
            }else if (scale.equals("3:2")){
                expressWidth=450f;
                expressHeight= 300f;
            }else{
                expressWidth=300f;
                expressHeight=300f;
            }
            Log.i(TAG,"setExtendParams");
        }catch (Exception e){
        }

    }

    @Override
    public void show() {
        showAd(getActivity());
    }

    @Override
    public void load() {
        loadAd();
    }

    public void showAd(Activity activity) {
        // Showing needs a rendered ad; before onRenderSuccess this reports that the ad is not
        // loaded.
        if (expressAd != null && rendered) {

            if (!shown){
                // shown is set before the SDK call, so a second showAd reports the ad as already
                // shown even if onAdShow has not arrived yet.
                shown = true;
                expressAd.showInteractionExpressAd(activity);

            }else{
                reportAlreadyShown();
            }

        } else {
            reportNotLoaded();
        }
    }

    public long loadTimestamp = 0L;
    public final void loadAd() {
        // Reports an error and returns when the SDK is not ready.
        if (!loader.initAdNative(getActivity())){
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }

        // Cleared for each request, so the new ad has to render again and can then be shown once.
        rendered = false;
        shown = false;
        // expressWidth and expressHeight come from applyExtendParams and are 300x300 by default.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        loader.adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result is an error, and no rendering starts.
        if (ads == null || ads.size() == 0) {
            onSjmAdError(new AdError2(99879,"没有拉取到广告"));
            return;
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        loadTimestamp = System.currentTimeMillis();
        int interactionType = expressAd.getInteractionType();
        // download-type ads also report download progress
        if (interactionType == 4){
            expressAd.setDownloadListener(this);
        }
        // Rendering leads to onRenderSuccess or onRenderFail; only success reports the ad as
        // loaded.
        expressAd.render();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        rendered = true;
        onSjmAdLoaded();
    }

    @Override
    public void onAdClicked(View view, int i) {
        onSjmAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        // Also set when the SDK reports the show, matching the flag that showAd sets.
        shown = true;
        onSjmAdShow();
    }

    @Override
    public void onAdDismiss() {
        notifyClosed();
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }
}
