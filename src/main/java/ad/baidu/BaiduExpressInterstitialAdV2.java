/*
 * Adapts the Baidu express interstitial to BaseInterstitialAd: the SDK ad is created once in the
 * constructor with this object as its load listener, and its callbacks are forwarded as loaded,
 * shown, clicked, closed or error events. Bid prices are read from the SDK's ECPM level by
 * getLimit and getMaxLimit, and auction outcomes are sent back through biddingSuccess in onBidWin
 * and biddingFail in onAdEvent. A shown flag, cleared by every loadAd, restricts each loaded ad to
 * one display.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ads2.BaseInterstitialAd;
import api.AdError2;
import adcore.InterstitialAdListener;

/**
 * 全屏插屏
 */
public class BaiduExpressInterstitialAdV2 extends BaseInterstitialAd
        implements ExpressInterstitialListener {
    /**
     * Created in the constructor and reused for every load and show.
     */
    public ExpressInterstitialAd interstitialAd;
    /**
     * True once the current ad has been shown; showAd then reports already-shown until loadAd
     * clears it.
     */
    public boolean shown;

    public BaiduExpressInterstitialAdV2(Activity context, String posId, InterstitialAdListener listener) {
        super(context,posId, listener);
        interstitialAd = new ExpressInterstitialAd(getActivity(), posId);
        interstitialAd.setLoadListener(this);
    }

    /**
     * Sends a loss report: reason "100" when eventType is 0 and "203" otherwise, adCode as the
     * ecpm, and the channel code derived from adExt.
     */
    @Override
    public void onAdEvent(int eventType, int adCode, String adExt) {
        if (interstitialAd != null) {
            String reason;
            if (eventType == 0) {
                reason = "100";
            } else {
                reason = "203";
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", adCode);
            map.put("adn", getAdnId(adExt));
            // Current time in microseconds: 2000 ms becomes 2000000.
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);
            if (eventType == 0) {
                map.put("reason", reason);
            } else {
                //失败,相应的竞败状态码
                map.put("reason", reason);
            }

            // The listener ignores the result, so a rejected report goes unnoticed.
            interstitialAd.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }

    /**
     * A positive ECPM level, e.g. "600" with ratio 0.5, is stored in adWidth and gives 300. An
     * empty or non-positive level scales the previously stored adWidth instead. A non-numeric
     * level throws from parseDouble.
     */
    @Override
    public int getLimit() {
        Log.d("test", "bd.mPrice=" + interstitialAd.getECPMLevel());
        if(TextUtils.isEmpty(interstitialAd.getECPMLevel())){
            return (int) (this.adWidth * this.minVisibleRatio);
        }else {
            double max = Double.parseDouble(interstitialAd.getECPMLevel());
            if (max > 0) {
                // Remembered so that getMaxLimit still has a price if the level later reads empty.
                adWidth = (int) max;
                return (int) (max * minVisibleRatio);
            } else {
                return (int) (this.adWidth * this.minVisibleRatio);
            }
        }
    }

    /**
     * The level truncated to an int ("600.9" gives 600), or adWidth when the level is empty.
     */
    @Override
    public int getMaxLimit() {
        if (TextUtils.isEmpty(interstitialAd.getECPMLevel())) {
            return this.adWidth;
        } else {
            return (int) Double.parseDouble(interstitialAd.getECPMLevel());
        }
    }

    @Override
    public void onBidWin() {
        if (interstitialAd != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();

            // The winning price goes out as a string, with the channel fixed at 2.
            map.put("ecpm", getMaxLimit()+"");    // 明价
            map.put("adn", 2);
            map.put("ad_t", 1);
            //当前时间，精度：微秒
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);

            interstitialAd.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }

    @Override
    public void load() {
        loadAd();
    }

    @Override
    public void show() {
        showAd(getActivity());
    }

    /**
     * 竞价渠道编码：TT/csjbd=1，gdt=2，ks=3，sig=4，BD=9，其他=10
     *
     * @param sdkType
     * @return
     */
    public final int getAdnId(String sdkType) {
        // Exact, case-sensitive matching; any unlisted value, such as "baidu", maps to 10.
        if (sdkType.equals("TT")||sdkType.equals("csjbd")) {
            return 1;
        } else if (sdkType.equals("gdt")) {
            return 2;
        } else if (sdkType.equals("ks")) {
            return 3;
        } else if (sdkType.equals("sig")) {
            return 4;
        }else if (sdkType.equals("BD")) {
            return 9;
        } else {
            return 10;
        }
    }

    public void showAd(Activity activity) {
        // Without a ready ad nothing is shown and reportNotLoaded is called instead.
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (!shown) {
                shown = true;
                interstitialAd.show(activity);
            }else {
                reportAlreadyShown();
            }
        } else {
            reportNotLoaded();
        }
    }

    public final void loadAd() {
        // Reset first so the ad about to load can be shown.
        shown = false;
        interstitialAd.load();
    }

    /**
     * 广告加载成功的回调
     */
    @Override
    public void onAdCacheSuccess() {
        // Success is reported on caching, not on onADLoaded, which is empty.
        super.onSjmAdLoaded();
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onAdCacheFailed() {
        // The SDK supplies no code here, so -1 stands for the failure.
        super.onSjmAdError(new AdError2(-1, "ad cache failed"));
        Log.d("main", "onAdCacheFailed");
    }

    /**
     * 插屏广告请求成功的回调
     */
    @Override
    public void onADLoaded() {
    }

    /**
     * 插屏广告展示的回调
     */
    @Override
    public void onADExposed() {
        super.onSjmAdShow();
    }

    @Override
    public void onADExposureFailed() {

    }

    /**
     * 插屏广告点击的回调
     */
    @Override
    public void onAdClick() {
        super.onSjmAdClicked();
    }

    @Override
    public void onAdClose() {
        super.notifyClosed();
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }
    @Override
    public void onVideoDownloadFailed() {

    }
    /**
     * 广告展示失败的回调
     */
    @Override
    public void onAdFailed(int errorCode, String message) {
        // Display failure is passed on with the SDK's own code and message.
        super.onSjmAdError(new AdError2(errorCode, message));
        Log.d("main", "onAdFailed");
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        // No-fill is reported through the same error path as a display failure.
        super.onSjmAdError(new AdError2(errorCode, message));
        Log.d("main", "onAdFailed");
    }

}
