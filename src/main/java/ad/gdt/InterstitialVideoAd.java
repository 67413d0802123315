/*
 * Adapts the GDT UnifiedInterstitialAD in its non-full-screen form to BaseInterstitialAd. load
 * replaces any earlier instance, sets video options from autoShow2 with durations 10 to 30, and
 * calls loadAD; show displays the ad once per load using adShown. Loaded is reported on render
 * success rather than on receive, and errors come only from request or render failure, because
 * every video callback here is empty. Bidding keeps the "sharing" ratio in minVisibleRatio and the
 * "price" value in adWidth, with the same BiddingUtil win and loss flow as the other GDT ads.
 */
package ad.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ads2.BaseInterstitialAd;
import api.AdError2;
import adcore.InterstitialAdListener;
import download.DownloadConfirmHelper;

import org.json.JSONObject;

/**
 * <p>Description  : GDT插屏视频广告.</p>
 */
public class InterstitialVideoAd extends BaseInterstitialAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    public UnifiedInterstitialAD interstitialAd;
    public boolean adShown;

    public InterstitialVideoAd(Activity activity, String adInfo, InterstitialAdListener pIGOAdLoadListener) {
        super(activity, adInfo, pIGOAdLoadListener);
    }

    @Override
    public void load() {
        // Creating and configuring come before loadAD so the options apply to this request.
        // Resetting adShown lets the new ad be shown once.
        createInterstitialAd();
        configureVideo();
        interstitialAd.loadAD();
        adShown = false;
    }

    @Override
    public void show() {
        if( interstitialAd != null ){
            // 展示广告
            if( !adShown) {
                interstitialAd.show();
                adShown = true;
            }
            else
                reportAlreadyShown();
        }else
            reportNotLoaded();
    }

    /**
     * 创建广告实例
     *
     */
    public final UnifiedInterstitialAD createInterstitialAd() {
        // 移除上一个广告实例（如有）
        if (interstitialAd != null) {
            // Close and destroy release the old ad before a new one takes its place.
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // 创建新的广告实例
        interstitialAd = new UnifiedInterstitialAD(getActivity(), posId, this);
        return interstitialAd;
    }

    public final void configureVideo() {
        // 创建视频配置
        VideoOption videoOption = new VideoOption.Builder()
                // 自动播放时是否静音
                .setAutoPlayMuted(autoShow2)
                // 设置自动播放场景策略
                .setAutoPlayPolicy(1)
                // 详情页是否静音
                .setDetailPageMuted(false)
                .build();

        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMinVideoDuration(10);
        interstitialAd.setMaxVideoDuration(30);
    }

    @Override
    public void setExtraData(JSONObject extras) {
        super.setExtraData(extras);
        try {
            // Failures keep the current minVisibleRatio; "price" defaults to 200 here and is
            // stored in adWidth.
            minVisibleRatio = Float.parseFloat(extras.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            adWidth = extras.optInt("price", 200);
        } catch (Throwable e) {
        }
    }

    /**
     * Must run after load has created interstitialAd. A positive eCPM replaces adWidth and is
     * returned scaled and truncated, e.g. 1000 at 0.8 gives 800; otherwise adWidth is returned.
     */
    @Override
    public int getLimit() {
        int real_ecpm = 0;
        if (interstitialAd.getECPM() > 0) {
            adWidth = interstitialAd.getECPM();
            real_ecpm = (int) (interstitialAd.getECPM() * minVisibleRatio);
            return real_ecpm;
        }
        return adWidth;
    }

    @Override
    public int getMaxLimit() {
        return this.interstitialAd.getECPM();
    }

    @Override
    public void onBidWin() {
        // Nothing is sent before an ad instance exists. On a win the current eCPM is sent, and
        // BiddingUtil derives the 90% loss price from it.
        if(this.interstitialAd == null) {
            return;
        }
        // 竞胜，上报出价
        BiddingUtil.setBidResult(BiddingUtil.WIN_BID_WIN);
        // eCPM 为 0 时表示 interstitialAd 未预估得出 eCPM
        BiddingUtil.sendBiddingResult(interstitialAd, interstitialAd.getECPM());
    }

    // 上报竞败结果
    @Override
    public void onAdEvent(int what, int objs, String msg) {
        //如果 interstitialAd 不为空才可以上报
        if(interstitialAd == null) {
            return;
        }
        // what 0 reports price 0 as WIN_BID_PLAY, and other values report objs with
        // WIN_BID_LOW_PRICE. The code is set first because the send reads it.
        if(what == 0) {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_PLAY);
            BiddingUtil.sendBiddingResult(interstitialAd, 0);
        }
        else {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_LOW_PRICE);
            BiddingUtil.sendBiddingResult(interstitialAd, objs);
        }
    }

    //------------------------------------------------  广点通回调实现  ------------------------------------//

    @Override
    public void onADReceive() {
        //设置媒体监听，视频类广告才设置
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }

        if(ready) {
            // 设置下载的二次确认弹窗
            interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
        }
    }

    @Override
    public void onADOpened() {
        //当广告所在的浮层被打开时回调此方法
    }

    @Override
    public void onADExposure() {
        onSjmAdShow();
    }

    @Override
    public void onADClicked() {
        //广告被点击时回调此方法
        onSjmAdClicked();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        //广告浮层被关闭时调用此方法
        notifyClosed();
    }

    @Override
    public void onNoAD(AdError error) {
        //广告请求失败时回调此方法
        onSjmAdError(
                new AdError2(
                        error.getErrorCode(),
                        error.getErrorMsg()));
    }

    /**
     * Loaded is signalled here, after rendering, not in onADReceive.
     */
    @Override
    public void onRenderSuccess() {
        // 渲染成功时回调此方法
        onSjmAdLoaded();
    }

    @Override
    public void onRenderFail() {
        // 渲染失败时回调此方法
        onSjmAdError(new AdError2(6000, "视频渲染失败"));
    }

    @Override
    public void onVideoReady(long l) {
    }

    @Override
    public void onVideoLoading() {
        //视频素材正在加载时回调
    }

    @Override
    public void onVideoStart() {
        //视频播放开始时回调
    }

    @Override
    public void onVideoPause() {
        //视频播放暂停时回调
    }

    @Override
    public void onVideoComplete() {
        //视频播放结束时回调
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoError(AdError adError) {
        //视频播放失败时回调
    }

    @Override
    public void onVideoInit() {
        //视频初始化时回调
    }

    @Override
    public void onVideoPageOpen() {
        //视频页面打开时回调
    }

    @Override
    public void onVideoPageClose() {
        //视频页面关闭时回调
    }
}
