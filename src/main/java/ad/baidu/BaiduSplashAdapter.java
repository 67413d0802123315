/*
 * Wraps a Baidu SplashAd for BaseSplashAdapter in two modes chosen by the base's ready flag. When
 * ready is true, requestSplash only loads, and showSplash later displays the ad in a container.
 * Otherwise the ad is loaded and shown directly into the container passed to loadAndShow. SDK
 * callbacks go to base methods for load, show, click, dismiss and error. Bid price and eCPM come
 * from the SDK's level string, with timeoutMs holding the cached price, and win or loss results
 * are reported back to the SDK.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;

/**
 * 百度开屏广告适配器
 */
public class BaiduSplashAdapter  extends BaseSplashAdapter  implements SplashInteractionListener {
    /**
     * Replaced by a new SplashAd on each requestSplash and null until the first one; call
     * getBidPrice and getEcpm only after a request, since they dereference it directly.
     */
    public SplashAd splashAd;

    public BaiduSplashAdapter(Activity act, SplashAdListener list, String posid,int position) {
        super(act, list, posid,position);
    }

    /**
     * 竞价价格
     *
     * @return
     */
    @Override
    public int getBidPrice() {
        // With an empty level, timeoutMs is scaled by touchRatio and truncated, e.g. timeoutMs 200
        // with touchRatio 0.5 gives 100.
        if (TextUtils.isEmpty(splashAd.getECPMLevel())) {
            return (int) (timeoutMs * touchRatio);
        }
        // A non-numeric level makes parseDouble throw NumberFormatException here.
        double ecpm_count = Double.parseDouble(splashAd.getECPMLevel());
        if (ecpm_count > 0) {
            // A level of "88.9" caches 88 in timeoutMs and, with touchRatio 0.5, returns 44 (88.9
            // × 0.5 = 44.45, truncated).
            timeoutMs = (int) ecpm_count;
            return (int) (ecpm_count * touchRatio);
        }
        // 其他情况走这里
        return (int) (timeoutMs * touchRatio);
    }

    @Override
    public void showSplash(ViewGroup adFrameLayout) {
        // Calls the base loadAndShow, not this class's override, so no new SplashAd is requested.
        // The ad from a load-only request is shown into the container only when ready is true.
        super.loadAndShow(adFrameLayout);
        if(ready){
            splashAd.show(adFrameLayout);
        }
    }

    /**
     * ecpm价格
     *
     * @return
     */
    @Override
    public int getEcpm() {
        // null 这个有的时候会为null值
        if (TextUtils.isEmpty(splashAd.getECPMLevel())) {
            // Returns the unscaled value cached in timeoutMs by getBidPrice.
            return timeoutMs;
        }
        return (int) Double.parseDouble(splashAd.getECPMLevel());
    }

    /**
     * 上报 媒体实际的竞胜价格
     */
    @Override
    public void reportBidSuccess() {
        if (splashAd == null) {
            return;
        }
        LinkedHashMap<String, Object> extParam = new LinkedHashMap<>();
        // Sent as a string with adn fixed at 2, the same shape as the reward video adapter's win
        // report.
        extParam.put("ecpm", "" + getEcpm());
        extParam.put("adn", 2);
        extParam.put("ad_t", 1);
        extParam.put("ad_time", System.currentTimeMillis() * 1000L);
        extParam.put("bid_t", 3);


        splashAd.biddingSuccess(extParam, new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String reason, HashMap data) {
            }
        });
    }

    // 渠道名称转换为竞价上报用的 adn 编号
    public final int getAdnCode(String item) {
        // Same mapping as in BaiduRewardVideoAdapter; a null item throws, and unlisted names give
        // 10.
        if (item.equals("TT") || item.equals("csjbd")) {
            return 1;
        } else if (item.equals("BD")) {
            return 9;
        } else if (item.equals("gdt")) {
            return 2;
        } else if (item.equals("ks")) {
            return 3;
        } else if (item.equals("sig")) {
            return 4;
        } else {
            return 10;
        }
    }

    @Override
    public void reportBidFail(int num, int ecpm, String adnName) {
        if (splashAd == null) {
            return;
        }
        String bidFailReason = "100";
        // Reason "100" for num 0 and "203" otherwise; both branches below store that same value.
        if (num != 0) {
            bidFailReason = "203";
        }
        LinkedHashMap<String, Object> extParam = new LinkedHashMap<>();
        extParam.put("ecpm", ecpm);
        extParam.put("adn", getAdnCode(adnName));
        extParam.put("ad_time", System.currentTimeMillis() * 1000L);
        extParam.put("bid_t", 3);
        if (num == 0) {
            extParam.put("reason", bidFailReason);
        } else {
            extParam.put("reason", bidFailReason);
        }
        splashAd.biddingFail(extParam, new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String reason, HashMap data) {
            }
        });
    }


    @Override
    public void loadAndShow(ViewGroup aly) {
        // Base bookkeeping comes first, then a request that, with ready false, loads and shows
        // directly into aly.
        super.loadAndShow(aly);
        requestSplash(aly);
    }

    /**
     * 加载和显示分开
     */
    @Override
    public void startAd() {
        // The request carries no container, so display has to come from a later showSplash call,
        // which shows only when ready is true.
        super.startAd();
        requestSplash(null);
    }

    /**
     * 请求开屏广告
     *
     * @param aly
     */
    public final void requestSplash(ViewGroup aly) {
        RequestParameters.Builder builder = new RequestParameters.Builder();

        // position is multiplied by 1000 for the timeout extra, e.g. 5 becomes "5000".
        builder.addExtra("timeout", String.valueOf(position * 1000L));
        builder.addExtra("displayDownloadInfo","true");
        builder.addExtra("use_dialog_frame", "true");//显示dialog
        // Each call builds a fresh SplashAd with this adapter as listener, so the price and
        // bid-report methods act on the latest request.
        splashAd = new SplashAd(getActivity(), adSlot, builder.build(), this);
        // ready chooses load-only or load-and-show; aly is used only in the second case.
        if(ready){
            splashAd.load();
        }else {
            splashAd.loadAndShow(aly);
        }
    }


    //资源缓存完毕
    @Override
    public void onAdCacheSuccess() {
    }

    @Override
    public void onAdClick() {
        super.onAdClick2();
    }

    //加载失败
    @Override
    public void onAdFailed(String msg) {
        // Load failures map to code 10000 with the SDK's message.
        super.onAdError(new AdError2(10000, msg));
    }

    //曝光事件
    @Override
    public void onAdExposed() {
    }

    @Override
    public void onADLoaded() {
        super.onAdLoadSuccess();
    }

    //关闭事件
    @Override
    public void onAdDismissed() {
        super.onAdDismiss();
    }

    //跳过点击事件
    @Override
    public void onAdSkip() {

    }

    //离开广告落地页事件
    @Override
    public void onLpClosed() {

    }

    //资源缓存失败
    @Override
    public void onAdCacheFailed() {
    }

    @Override
    public void onAdPresent() {
        // onAdPresent, not onAdExposed, drives the base show notification.
        super.onAdShow2();
    }
}
