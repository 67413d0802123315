/*
 * Loads one Baidu feed native ad into the banner container provided by BannerAdLoader and reports
 * its lifecycle to the base class. loadAd requests an ad only when that container exists.
 * onNativeLoad keeps the first response in feedResponse, shows and empties the container, and
 * signals loaded; unless closeOnClick is set, it then calls onLoadEnd, which renders the ad and
 * registers the exposure and click listeners. The bidding methods all read feedResponse; getLimit
 * and getMaxLimit dereference it unchecked and so need a completed load. applyExtendParams may
 * replace the adWidth and adHeight defaults from a JSON object.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;

import ads2.BannerAdLoader;
import ads2.ExtraConfigurable;
import api.AdError2;
import api.AdParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 百度Feed信息流广告
 */
public class BaiduFeedAd extends BannerAdLoader
        implements BaiduNativeManager.FeedAdListener, ExtraConfigurable {

    /**
     * Returned by getTag and used as the log tag in the listener callbacks.
     */
    public static final String TAG = "a";
    public NativeResponse feedResponse;
    public BaiduNativeManager nativeManager;
    /**
     * Default used until applyExtendParams reads size_w; adHeight likewise waits for size_h.
     */
    public float adWidth = 20.0F;
    public float adHeight = 3.0F;

    public BaiduFeedAd(Activity context, String posId,
                       AdParams params) {
        this(context, posId, params, null);
    }

    public BaiduFeedAd(Activity context, String posId,
                       AdParams params, ViewGroup adContainer) {
        super(context, posId, params, adContainer);

    }

    /**
     * Does nothing before a load. Otherwise it reports a lost auction with reason "100" for
     * eventType 0 and "203" otherwise, and the rival channel from getAdnId.
     */
    @Override
    public void onAdEvent(int eventType, int adCode, String adExt) {
        if (feedResponse != null) {
            String reason;
            if (eventType == 0) {
                reason = "100";
            } else {
                reason = "203";
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", adCode);
            map.put("adn", getAdnId(adExt));
            // Microseconds: 2000 ms becomes 2000000.
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);
            if (eventType == 0) {
                map.put("reason", reason);
            } else {
                //失败,相应的竞败状态码
                map.put("reason", reason);
            }

            feedResponse.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }

    /**
     * A positive level such as "600" is stored in limit and scaled by visibilityThreshold, giving
     * 300 at 0.5. An empty or non-positive level scales the stored limit instead.
     */
    @Override
    public int getLimit() {

        if (TextUtils.isEmpty(feedResponse.getECPMLevel())){
            return (int) (this.limit * this.visibilityThreshold);
        } else {
            double max = Double.parseDouble(feedResponse.getECPMLevel());
            if (max > 0) {
                limit = (int) max;
                return (int) (max * visibilityThreshold);
            } else {
                return (int) (this.limit * this.visibilityThreshold);
            }
        }
    }

    /**
     * Truncates the level, e.g. "600.9" gives 600, and falls back to limit when the level is
     * empty.
     */
    @Override
    public int getMaxLimit() {
        if (TextUtils.isEmpty(feedResponse.getECPMLevel())){
            return this.limit;
        } else {
            return (int) Double.parseDouble(feedResponse.getECPMLevel());
        }
    }

    @Override
    public void onBidWin() {
        if (feedResponse != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();

            // The win is reported with getMaxLimit as a string price and channel code 2.
            map.put("ecpm", getMaxLimit()+"");    // 明价
            map.put("adn", 2);
            map.put("ad_t", 1);
            //当前时间，精度：微秒
            map.put("ad_time", System.currentTimeMillis()*1000L);
            map.put("bid_t", 3);

            feedResponse.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String msg, HashMap ext) {
                }
            });

        }
    }


    /**
     * The JSON object is kept before the sizes are read, and any exception is swallowed. A missing
     * size_w therefore leaves both sizes unchanged, while a missing size_h updates only the width.
     */
    @Override
    public void applyExtendParams(JSONObject extraData) {
        this.extraData = extraData;
        try {
            this.adWidth = extraData.getInt("size_w");
            this.adHeight = this.extraData.getInt("size_h");
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new FeedNativeView, binds the response, adds the view to the container and
     * registers the container as the only clickable view. Exposure and click then go to
     * onSjmAdShow and onSjmAdClicked.
     */
    @Override
    public void onLoadEnd() {
        FeedNativeView mFeedNativeView = new FeedNativeView(getActivity());

        if (mFeedNativeView.getParent() != null) {
            ((ViewGroup) mFeedNativeView.getParent()).removeView(mFeedNativeView);
        }

        // The cast requires the loaded response to be an XAdNativeResponse; any other type throws
        // ClassCastException.
        mFeedNativeView.setAdData((XAdNativeResponse) feedResponse);

        adContainer2.addView(mFeedNativeView);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer2);

        feedResponse.registerViewForInteraction(adContainer2, clickViews, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                BaiduFeedAd.super.onSjmAdShow();
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                BaiduFeedAd.this.onSjmAdClicked();
            }

            @Override
            public void onAdUnionClick() {
                Log.i(BaiduFeedAd.getTag(), "onADUnionClick");
            }
        });

        // Privacy and permission events are only logged.
        feedResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
            @Override
            public void onADPrivacyClick() {
                Log.i(BaiduFeedAd.getTag(), "onADPrivacyClick");
            }

            @Override
            public void onADPermissionShow() {
                Log.i(BaiduFeedAd.getTag(), "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(BaiduFeedAd.getTag(), "onADPermissionClose");
            }

            @Override
            public void onADFunctionClick() {

            }
        });

    }

    /**
     * Without a container nothing is requested and no error is reported.
     */
    @Override
    public void loadAd() {
        if (adContainer2 != null) {
            loadFeedAd2();
        }

    }


    /**
     * 竞价渠道编码：TT/csjbd=1，gdt=2，ks=3，sig=4，BD=9，其他=10
     */
    public final int getAdnId(String sdkType) {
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


    /**
     * Each call builds request parameters with fixed extras and a new BaiduNativeManager,
     * replacing the previous one, then asks for a feed ad with this object as the listener.
     */
    public final void loadFeedAd2() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();

        nativeManager = new BaiduNativeManager(getActivity(), posId);

        // 加载一条原生混排广告
        nativeManager.loadFeedAd(requestParameters, this);
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    public void onLpClosed() {
        // Closing the landing page is reported to the base class as the ad closing.
        super.onSjmAdClosed();
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
        // Failure and no-fill both surface as errors carrying the SDK's code.
        onSjmAdError(new AdError2(code, msg + ":" + msg));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list.isEmpty()) {
            onSjmAdError(new AdError2(10000, "广告列表为空"));
            return;
        }
        // The container is made visible and emptied before the new response is stored, so no
        // previous ad view remains.
        if (adContainer2.getVisibility() != View.VISIBLE) {
            adContainer2.setVisibility(View.VISIBLE);
        }
        if (adContainer2.getChildCount() > 0) {
            adContainer2.removeAllViews();
        }
        // Only the first response is used; an empty list is reported as a load error above.
        feedResponse = list.get(0);
        onSjmAdLoaded();
        // With closeOnClick set, the response is kept and loaded is signalled, but nothing is
        // rendered here.
        if (!closeOnClick) {
            onLoadEnd();
        }
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
        onSjmAdError(new AdError2(code, msg + ":" + msg));
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed video download is reported with the fixed code 10000.
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    public static String getTag() {
        return TAG;
    }
}
