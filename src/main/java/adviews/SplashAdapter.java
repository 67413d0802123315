/*
 * Splash-ad adapter: the constructor builds a SplashAdLoader with this adapter as callback and
 * sets its parameters. startAd() and loadAndShow() both call loadAd(), and the loaded SplashAdInfo
 * then comes to showSplashAd(). Loader callbacks are mapped onto base-class notifications, for
 * example onAdSkip to onAdDismiss and onAdDismiss2 to onAdTickOver. Bid values come from adInfo's
 * price and are stored in timeoutMs, and reportBidSuccess() or reportBidFail() notify adInfo of
 * the bid result.
 */
package adviews;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;

import ads2.BaseSplashAdapter;

import adcallback.SplashAdCallback;
import api.AdError2;
import api.SplashAdListener;

import org.json.JSONObject;

import device.DeviceIds;

import sdk.SplashAdLoader;

import adinfo.SplashAdInfo;

/**
 * 开屏广告适配器
 */

public class SplashAdapter extends BaseSplashAdapter implements SplashAdCallback  {

    public SplashAdInfo adInfo;
    public SplashAdLoader adLoader;
    public boolean shown = false;

    public SplashAdapter(Activity activity, SplashAdListener splashListener, String objAppId, final int timeoutMs) {
        super(activity,splashListener,objAppId,timeoutMs);

        // Parameters are set on the loader before any loadAd() call.
        adLoader = new SplashAdLoader(getActivity(), objAppId, this);
        adLoader.setParameter("oaid", DeviceIds.getOaid(getActivity()));
        adLoader.setParameter("count_down", 5);
        adLoader.setParameter("download_alert",true);
        adLoader.setParameter("debug_mode",true);
        adLoader.setParameter("bid_floor", 0.01);
    }

    @Override
    public int getBidPrice() {
        try{
            if(adInfo != null){
                Log.d("test","adInfo.geteCPM()="+adInfo.getPrice()*100.0);
                // Replaces timeoutMs with the ad's price times 100, truncated, so getEcpm sees the
                // same value.
                timeoutMs = (int)(adInfo.getPrice()*100.0);
            }
        }catch(Throwable e){  }
        // Scales timeoutMs by touchRatio: 200 with 0.8 gives 160.
        return (int)(timeoutMs * touchRatio);
    }

    @Override
    public void showSplash(ViewGroup container) {
        super.showSplash(container);
        adLoader.showAd(container);
    }

    @Override
    public void setExtra(JSONObject jsonObject) {
        super.setExtra(jsonObject);
        try{ touchRatio = Float.parseFloat(jsonObject.optString("sharing","0.8")); }catch(Throwable e){  }
        // Defaults are sharing "0.8" and price 200. A bad value is caught and the previous one
        // kept.
        try{ timeoutMs = jsonObject.optInt("price",200); }catch(Throwable e){  }
    }

    @Override
    public int getEcpm() {
        try{
            if(adInfo != null){
                Log.d("test","adInfo.getRealEcpm()="+adInfo.getPrice()*100.0);
                timeoutMs = (int)(adInfo.getPrice()*100.0);
            }
        }catch(Throwable e){
            Log.d("test","adInfo.getRealEcpm().e="+e.getMessage());
        }
        // Returns timeoutMs unscaled, after the same refresh from adInfo.
        return timeoutMs;
    }

    @Override
    public void reportBidSuccess() {
        if (adInfo != null) {
            adInfo.notifyWin();
        }
    }

    @Override
    public void startAd() {
        super.startAd();
        // shown is reset before each new load.
        shown = false;
        adLoader.loadAd();
    }

    /**
     * A close from the loader is reported as onAdShow2 of the base class.
     */
    @Override
    public void onAdClose() { super.onAdShow2(); }

    public void showSplashAd(SplashAdInfo splashAdInfo) {
        adInfo = splashAdInfo;
        Log.d("test","adInfo.onAdLoaded()="+splashAdInfo.getPrice());
        //广告拉取成功
        super.onAdLoadSuccess();

        // When ready is false the ad is shown at once in container2. Otherwise
        // showSplash(container) shows it later.
        if(!ready){
            adLoader.showAd(container2);
        }
    }

    @Override
    public void onAdClick() { super.onAdClick2(); }

    @Override
    public void onAdLoaded(Object ad) {
        showSplashAd((SplashAdInfo) ad);
    }

    @Override
    public void onAdSkip() { super.onAdDismiss(); }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAdFailed(AdError error) { super.onAdError(new AdError2(error.getErrorCode(),error.getErrorDescription())); }

    @Override
    public void reportBidFail(int event, int extra, String msg) {
        if(adInfo != null){
            // Event 0 reports loss code 105 "no data". Any other event reports 101 with extra as
            // text. Nothing is sent before a load.
            if(event == 0){
                adInfo.notifyLoss(105,"no data");
            }else{
                adInfo.notifyLoss(101, extra+"");
            }
        }
    }

    @Override
    public void onAdDismiss2() { super.onAdTickOver(); }

    @Override
    public void loadAndShow(ViewGroup container) {
        super.loadAndShow(container);
        Log.d("test","SjmSplashAdApi.fetchAndShowIn");
        // Loads only. Display follows from showSplashAd once the loader calls back.
        adLoader.loadAd();
    }
}
