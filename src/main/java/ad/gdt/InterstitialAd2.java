/*
 * Adapts the GDT UnifiedInterstitialAD in full-screen mode to FullScreenAdBase. onPrepare replaces
 * any earlier ad instance, applies the video options and starts loading, and onDisplay shows the
 * loaded ad at most once per load, tracked by adShown. SDK callbacks go to the base hooks: receive
 * to onSjmAdLoaded, video cache to notifyReady, video completion to onVideoComplete2, close to
 * notifyClosed, and request, video and render failures to onSjmAdError. Bidding follows the banner
 * flow, exposing eCPM through getLimit and getMaxLimit and reporting through BiddingUtil.
 */
package ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ads2.FullScreenAdBase;
import api.AdError2;
import api.FullScreenAdParams;
import download.DownloadConfirmHelper;

import org.json.JSONObject;

public class InterstitialAd2 extends FullScreenAdBase implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    public UnifiedInterstitialAD interstitialAd;

    public InterstitialAd2(Activity activity, String posId, FullScreenAdParams pIGOAdLoadListener) {
        super(activity, posId, pIGOAdLoadListener);
    }

    // 上报竞败结果
    @Override
    public void onAdEvent(int what, int objs, String msg) {
        //如果 interstitialAd 不为空才可以上报
        if(interstitialAd == null) {
            return;
        }
        // what 0 reports price 0 with WIN_BID_PLAY, and anything else reports objs as the winning
        // price with WIN_BID_LOW_PRICE; both become loss notifications. The code must be set
        // before the send reads it.
        if(what == 0) {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_PLAY);
            BiddingUtil.sendBiddingResult(interstitialAd, 0);
        }
        else {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_LOW_PRICE);
            BiddingUtil.sendBiddingResult(interstitialAd, objs);
        }
    }

    @Override
    public void setExtraData(JSONObject extras) {
        super.setExtraData(extras);
        try {
            // Parse failures leave visibilityThreshold unchanged; "price" falls back to 400 when
            // absent or not numeric.
            visibilityThreshold = Float.parseFloat(extras.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            limit = extras.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    /**
     * Reads interstitialAd directly, so it must run after onPrepare has created it.
     */
    @Override
    public int getLimit() {
        int real_ecpm = 0;
        // A positive eCPM is stored in limit and returned scaled and truncated, e.g. 500 at 0.8
        // gives 400. With eCPM 0 the stored limit is returned, which may be an earlier eCPM.
        if (interstitialAd.getECPM() > 0) {
            limit = interstitialAd.getECPM();
            Log.d("test", "mPrice="+ limit);
            real_ecpm = (int) (interstitialAd.getECPM() * visibilityThreshold);
            return real_ecpm;
        }
        return limit;
    }

    @Override
    public int getMaxLimit() {
        return this.interstitialAd.getECPM();
    }

    @Override
    public void onBidWin() {
        // Nothing is reported before an ad instance exists. On a win, BiddingUtil derives the 90%
        // loss price from the eCPM sent here.
        if(this.interstitialAd == null) {
            return;
        }
        // 竞胜，上报出价
        BiddingUtil.setBidResult(BiddingUtil.WIN_BID_WIN);
        // eCPM 为 0 时表示 interstitialAd 未预估得出 eCPM
        BiddingUtil.sendBiddingResult(interstitialAd, interstitialAd.getECPM());
    }

    @Override
    public void onPrepare() {
        // The instance is replaced and the video options are set before loadFullScreenAD, so both
        // apply to this load. adShown is reset so the new ad can be shown once.
        createInterstitialAd();
        configureVideo();
        // 加载全屏广告
        this.interstitialAd.loadFullScreenAD();
        adShown = false;
    }

    public boolean adShown;

    @Override
    public void onDisplay() {
        if(this.interstitialAd != null) {
            // 展示广告
            if(!adShown) {
                this.interstitialAd.showFullScreenAD(getActivity());
                adShown = true;
            } else {
                reportAlreadyShown();
            }
        } else {
            reportNotLoaded();
        }
    }

    public final UnifiedInterstitialAD createInterstitialAd() {
        // 移除上一个广告实例（如有）
        if(this.interstitialAd != null) {
            this.interstitialAd.close();
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        // 创建新的广告实例
        this.interstitialAd = new UnifiedInterstitialAD(getActivity(), posId, this);
        return this.interstitialAd;
    }

    public final void configureVideo() {
        new VideoOption.Builder();
        VideoOptions.buildVideoOption(false);
        // buildVideoOption(false) yields muted autoplay, policy 1 and an unmuted detail page. The
        // duration limits come from VideoOptions, set to 10 and 30.
        VideoOption videoOption = VideoOptions.buildVideoOption(false);

        this.interstitialAd.setVideoOption(videoOption);

        // 设置广告最小视频时长
        interstitialAd.setMinVideoDuration(VideoOptions.MIN_VIDEO_DURATION);
        // 设置广告最大视频时长
        interstitialAd.setMaxVideoDuration(VideoOptions.MAX_VIDEO_DURATION);
    }

    @Override
    public void onVideoInit() {
        // Video数据初始化完成。
    }

    @Override
    public void onVideoLoading() {
        // Video数据加载中。
    }

    @Override
    public void onVideoCached() {
        // Video缓存成功
        notifyReady();
    }

    @Override
    public void onVideoReady(long duration) {
        // Video数据加载完成，总时长为：{duration}毫秒。
    }

    @Override
    public void onVideoStart() {
        // 视频开始播放
    }

    @Override
    public void onVideoPause() {
        // 视频暂停播放
    }

    @Override
    public void onVideoComplete() {
        // 视频播放完毕
        onVideoComplete2();
    }

    @Override
    public void onVideoError(AdError error) {
        // 视频播放错误
        onSjmAdError(
                new AdError2(
                        error.getErrorCode(),
                        error.getErrorMsg()));
    }

    @Override
    public void onVideoPageOpen() {
        // 视频页面开启

    }

    @Override
    public void onVideoPageClose() {
        // 视频页面关闭
    }

    @Override
    public void onADExposure() {
        onSjmAdShow();
    }

    @Override
    public void onADReceive() {
        onSjmAdLoaded();
        if (ready) {
            interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
        }
        // 视频类广告才设置媒体监听
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        onSjmAdError(
                new AdError2(
                        error.getErrorCode(),
                        error.getErrorMsg()));
    }

    @Override
    public void onADClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onADClosed() {
        notifyClosed();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
        // A render failure is reported with code 6000 and a fixed message.
        onSjmAdError(new AdError2(6000, "视频渲染失败"));
    }
}
