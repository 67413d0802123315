/*
 * Wraps a Baidu RewardVideoAd for the shared AdAdapter base. loadAd clears the loaded flag and
 * starts a request. The SDK then calls back into this object's listener methods, which set loaded
 * and pass load, cache, show, click, close, completion, reward and error events to the base class.
 * showAd plays only after isAdReady confirms both the loaded flag and SDK readiness. The price
 * methods read the SDK's eCPM level string, fall back on the base price field, and feed the bid
 * win and loss reports sent back to the SDK.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.HashMap;
import java.util.LinkedHashMap;

import adapter.AdAdapter;
import api.AdConfig;
import api.AdError2;

/**
 * 百度激励视频广告适配器
 */
public class BaiduRewardVideoAdapter extends AdAdapter implements
        RewardVideoAd.RewardVideoAdListener {
    /**
     * Created once in the constructor with this adapter as listener, so every
     * RewardVideoAdListener callback below arrives on this instance.
     */
    public final RewardVideoAd rewardAd;
    // 是否加载
    public boolean loaded = false;

    public BaiduRewardVideoAdapter(Activity act, String posid,
                                   AdConfig and_config, boolean showdow) {
        super(act, posid, and_config, showdow);
        rewardAd = new RewardVideoAd(act, posid, this, false);
    }

    @Override
    public void showAd() {
        // A failed check has already reported error 999001 inside isAdReady, so nothing more is
        // done here.
        if (isAdReady()) {
            rewardAd.show();
        }
    }

    // 渠道名称转换为竞价上报用的 adn 编号
    public final int getAdnCode(String item) {
        // item must be non-null because equals is called on it; any unlisted name maps to 10. For
        // example "ks" gives 3, and "csjbd" shares 1 with "TT".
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

    /**
     * 添加缓存判断
     *
     * @return
     */
    public final boolean isAdReady() {
        // Needs all three: the loaded flag set by onAdLoaded or onVideoDownloadSuccess, a non-null
        // ad, and the SDK's own isReady. loadAd resets the flag, so an ad that is being reloaded
        // is refused.
        if (!loaded || null == rewardAd || !rewardAd.isReady()) {
            reportError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        return true;
    }

    /**
     * 竞价价格
     *
     * @return
     */
    @Override
    public int getBidPrice() {
        // null 这个有的时候会为null值
        if (TextUtils.isEmpty(rewardAd.getECPMLevel())) {
            // With no level, whatever price holds, possibly cached from an earlier positive level,
            // is scaled by sharingRatio and truncated toward zero.
            return (int) (price * sharingRatio);
        }
        // A non-numeric level makes parseDouble throw NumberFormatException; nothing here catches
        // it.
        double ecpm_count = Double.parseDouble(rewardAd.getECPMLevel());
        // Only a positive level refreshes price. For example, "150.7" with sharingRatio 0.8 caches
        // 150 and returns 120 (150.7 × 0.8 = 120.56, truncated).
        if (ecpm_count > 0) {
            price = (int) ecpm_count;
            return (int) (ecpm_count * sharingRatio);
        }
        // 其他情况走这里
        return (int) (price * sharingRatio);
    }

    /**
     * ecpm价格
     *
     * @return
     */
    @Override
    public int getEcpm() {
        // null 这个有的时候会为null值
        if (TextUtils.isEmpty(rewardAd.getECPMLevel())) {
            // Returns the unscaled price cached by getBidPrice, so an earlier positive level
            // survives a later empty one.
            return price;
        }
        // Truncates rather than rounds, e.g. "150.7" gives 150. Unlike getBidPrice, it does not
        // update price and returns a zero or negative level as is.
        return (int) Double.parseDouble(rewardAd.getECPMLevel());
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // Cleared before the request so isAdReady refuses to show until a fresh onAdLoaded or
        // onVideoDownloadSuccess arrives.
        loaded = false;
        rewardAd.load();
    }

    @Override
    public void reportBidFail(int num, int ecpm, String adnName) {
        if (rewardAd == null) {
            return;
        }
        String bidFailReason = "100";
        // num 0 yields reason "100" and any other value "203"; the later if/else stores that same
        // string in both branches.
        if (num != 0) {
            bidFailReason = "203";
        }
        LinkedHashMap<String, Object> extParam = new LinkedHashMap<>();
        extParam.put("ecpm", ecpm);
        // The loser's name goes through getAdnCode, so a null adnName throws here.
        extParam.put("adn", getAdnCode(adnName));
        // The timestamp is System.currentTimeMillis() multiplied by 1000.
        extParam.put("ad_time", System.currentTimeMillis() * 1000L);
        extParam.put("bid_t", 3);
        if (num == 0) {
            extParam.put("reason", bidFailReason);
        } else {
            extParam.put("reason", bidFailReason);
        }
        // The result callback is empty, so the SDK's answer to this report is not acted on.
        rewardAd.biddingFail(extParam, new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String reason, HashMap data) {
            }
        });
    }

    /**
     * 上报 媒体实际的竞胜价格
     */
    @Override
    public void reportBidSuccess() {
        if (rewardAd == null) {
            return;
        }
        LinkedHashMap<String, Object> extParam = new LinkedHashMap<>();
        // The winning price is sent as a string of the unscaled getEcpm value, while the loss
        // report sends its ecpm argument as an int; adn is the fixed value 2 rather than a
        // getAdnCode lookup.
        extParam.put("ecpm", "" + getEcpm());

        extParam.put("adn", 2);

        extParam.put("ad_t", 1);

        extParam.put("ad_time", System.currentTimeMillis() * 1000L);

        extParam.put("bid_t", 3);

        rewardAd.biddingSuccess(extParam, new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String reason, HashMap data) {
            }
        });
    }

    /**
     * 激励视频中，当视频下载失败的回调
     */
    @Override
    public void onVideoDownloadFailed() {
        super.reportError(new AdError2(10000, "视频缓存失败，请重新加载"));
    }

    /**
     * 激励视频中，当视频已经加载完毕
     */
    @Override
    public void onVideoDownloadSuccess() {
        // Caching also marks the ad as loaded, so isAdReady can pass even before onAdLoaded
        // arrives.
        loaded = true;
        super.notifyVideoCached();
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void playCompletion() {
        super.notifyVideoComplete();
    }

    /**
     * 激励视频广告被点击时回调
     */
    @Override
    public void onAdClick() {
        super.notifyClicked();
    }

    /**
     * 广告关闭时回调
     *
     * @param playScale 视频进行的百分比
     */
    @Override
    public void onAdClose(float playScale) {
        super.notifyClosed();
    }

    /**
     * 该广告准备完毕后回调
     */
    @Override
    public void onAdLoaded() {
        // Set before reportLoaded, so a listener that calls showAd from inside that notification
        // passes the loaded check.
        loaded = true;
        reportLoaded(posId);
    }

    /**
     * 广告失败请求回调
     *
     * @param message 失败信息
     */
    @Override
    public void onAdFailed(String message) {
        // Every load failure uses code 10000 with the SDK's message.
        super.reportError(new AdError2(10000, message));
    }

    @Override
    public void onAdShow() {
        super.notifyShown();
    }

    /**
     * 奖励验证回调
     *
     * @param verify 验证结果
     */
    @Override
    public void onRewardVerify(boolean verify) {
        // The reward is notified only when verify is true.
        if (verify) {
            super.reportRewardVerified(posId);
        }
    }

    @Override
    public void onAdSkip(float playScale) {
        // Skipping ends the same way as closing, with notifyClosed; playScale is ignored in both.
        notifyClosed();
    }
}
