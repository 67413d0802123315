/*
 * Adapts the Baidu full-screen video ad to FullScreenAdBase. The constructor creates the SDK ad
 * with this object as its listener, onPrepare loads it and onDisplay shows it. SDK callbacks are
 * forwarded to the base class as loaded, ready, shown, clicked, completed, closed and error
 * events. Bid prices come from the SDK's ECPM level, and auction results go back through
 * biddingSuccess and biddingFail.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ads2.FullScreenAdBase;
import api.AdError2;
import api.FullScreenAdParams;

public class BaiduFullScreenVideoAd extends FullScreenAdBase implements FullScreenVideoAd.FullScreenVideoAdListener {

    public FullScreenVideoAd videoAd;

    public BaiduFullScreenVideoAd(Activity context, String posId, FullScreenAdParams fullScreenAdParams) {
        super(context, posId, fullScreenAdParams);
        videoAd = new FullScreenVideoAd(getActivity(), posId, this);
    }


    /**
     * Reports a loss with reason "100" for eventType 0 and "203" otherwise; ecpm is adCode as
     * passed in and adn is the code from getAdnId.
     */
    @Override
    public void onAdEvent(int eventType, int adCode, String adExt) {
        if (videoAd != null) {
            String reason;
            if (eventType == 0) {
                reason = "100";
            } else {
                reason = "203";
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", adCode);
            map.put("adn", getAdnId(adExt));
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);
            if (eventType == 0) {
                map.put("reason", reason);
            } else {
                //失败,相应的竞败状态码
                map.put("reason", reason);
            }

            videoAd.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }

    /**
     * A positive level such as "900" becomes the stored limit and gives 900 times
     * visibilityThreshold, e.g. 450 at 0.5. An empty or non-positive level scales the stored limit
     * instead.
     */
    @Override
    public int getLimit() {

        if (TextUtils.isEmpty(videoAd.getECPMLevel())){
            return (int) (this.limit * this.visibilityThreshold);
        }else {
            double max = Double.parseDouble(videoAd.getECPMLevel());
            if (max > 0) {
                limit = (int) max;
                return (int) (max * visibilityThreshold);
            } else {
                return (int) (this.limit * this.visibilityThreshold);
            }
        }
    }

    /**
     * Returns the truncated level, or the stored limit when the level is empty; onBidWin sends
     * this as the price.
     */
    @Override
    public int getMaxLimit() {
        if (TextUtils.isEmpty(videoAd.getECPMLevel())){
            return this.limit;
        } else {
            return (int) Double.parseDouble(videoAd.getECPMLevel());
        }
    }


    @Override
    public void onBidWin() {
        if (videoAd != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();

            map.put("ecpm", getMaxLimit()+"");    // 明价
            map.put("adn", 2);
            map.put("ad_t", 1);
            //当前时间，精度：微秒
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);

            videoAd.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }

    @Override
    public void onPrepare() {
        loadAd();
    }

    @Override
    public void onDisplay() {
        // videoAd is set in the constructor, so this branch fails only if the public field has
        // been cleared.
        if (videoAd != null) {
            videoAd.show();
        } else {
            reportNotLoaded();
        }
    }

    /**
     * 竞价渠道编码：TT/csjbd=1，gdt=2，ks=3，sig=4，BD=9，其他=10
     *
     * @return
     */
    public final int getAdnId(String sdkType) {
        // Exact, case-sensitive comparisons; unlisted channels get 10.
        if (sdkType.equals("TT") || sdkType.equals("csjbd")) {
            return 1;
        } else if (sdkType.equals("gdt")) {
            return 2;
        } else if (sdkType.equals("ks")) {
            return 3;
        } else if (sdkType.equals("sig")) {
            return 4;
        } else if (sdkType.equals("BD")) {
            return 9;
        } else {
            return 10;
        }
    }

    public final void loadAd() {
        videoAd.load();
    }

    @Override
    public void onAdLoaded() {
        // Loaded is signalled here, while readiness waits for onVideoDownloadSuccess to call
        // notifyReady.
        super.onSjmAdLoaded();
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {
        super.notifyReady();
    }

    @Override
    public void playCompletion() {
        // Playback completion maps to onVideoComplete2; skips are ignored.
        onVideoComplete2();
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    @Override
    public void onAdSkip(float percentage) {

    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdClose(float percentage) {
        notifyClosed();
    }

    @Override
    public void onAdFailed(String reason) {
        // The SDK gives only a reason text, so the fixed code 10000 is used.
        onSjmAdError(new AdError2(10000, reason));
    }

}
