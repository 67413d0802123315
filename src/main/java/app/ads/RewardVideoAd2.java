/*
 * Wraps the SDK reward video for AdAdapter. loadAd requests an ad with the user, reward name,
 * reward amount and media extras. onRewardVideoAdLoad keeps the ad and reports it as loaded, and
 * showAd plays it. rewardReady and cached control showing, and both are cleared before every
 * request. The stored ad is dropped once it is played, so each load gives at most one show. Reward
 * verification, show, click, close, completion and caching are passed to the base class; the
 * download and progress callbacks are empty.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONObject;

import api.AdConfig;
import api.AdError2;
import adapter.AdAdapter;

public class RewardVideoAd2 extends AdAdapter
        implements TTAdNative.RewardVideoAdListener,
        TTAppDownloadListener,
        TTRewardVideoAd.RewardAdInteractionListener {

    public boolean rewardReady;
    public boolean cached = false;
    public boolean played = false;
    public TTRewardVideoAd rewardAd;
    public boolean expressSize = false;
    public NativeAdLoader loader;
    public RewardVideoAd2(Activity activity, String posId, AdConfig config,boolean isVertical) {
        super(activity, posId, config, isVertical);
        loader = NativeAdLoader.create(getActivity());
        expressSize = true;
    }

    @Override
    public void showAd() {
        showRewardAd();
    }

    @Override
    public int getBidPrice() {
        // The bid is the price scaled by sharingRatio and truncated: with the defaults, 400 * 0.8
        // = 320.
        return (int) (price * sharingRatio);
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public void loadAd() {
        loadRewardAd();
    }

    public final void showRewardAd() {
        // Either flag is enough, but rewardAd must still be held. It is null after a show, so a
        // second call reports the error until a new load completes.
        if ((cached || rewardReady) && rewardAd != null) {
            rewardAd.showRewardVideoAd(getActivity());
            // Dropping the reference makes the ad single-use.
            rewardAd = null;
            played = true;
            super.markShown();
        } else {
            super.reportError(new AdError2(999001, "请先加载广告！或者视频资源缓存到本地"));
        }
    }

    public final void loadRewardAd() {
        if (!loader.initAdNative(getActivity())) {
            super.reportError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }
        Log.d("test","appId.posId="+posId);
        AdSlot adSlot;
        // The constructor sets expressSize to true, so the fuller slot with reward settings and a
        // 500x500 express size is taken unless the public field is changed.
        if (expressSize) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(userId)
                    .setMediaExtra(mediaExtra)
                    .setRewardAmount(rewardAmount)
                    .setRewardName(rewardName)
                    .setOrientation(1)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setUserID(userId)
                    .setOrientation(1)
                    .build();
        }

        try {
            // The flags are cleared before the request so that no show can start while the new ad
            // is pending. An exception from the request is reported as a load error instead of
            // escaping.
            rewardReady = false;
            cached = false;
            loader.adNative.loadRewardVideoAd(adSlot, this);
        } catch (Exception e) {
            super.reportError(new AdError2(999995, "SDK加载广告出错！"));
        }
    }

    @Override
    public void onError(int code, String message) {
        super.reportError(new AdError2(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad is reported as an error and leaves rewardAd unchanged.
        if (ad == null) {
            reportError(new AdError2(99879, "没有拉取到广告"));
            return;
        }
        rewardAd = ad;
        played = false;
        rewardReady = true;
        rewardAd.setRewardAdInteractionListener(RewardVideoAd2.this);
        int interactionType = rewardAd.getInteractionType();
        // download-type ads also report download progress
        if (interactionType == 4){
            rewardAd.setDownloadListener(this);
        }
        // The ad is reported as loaded as soon as it arrives, before its video is cached;
        // showRewardAd accepts it through rewardReady.
        reportLoaded(posId);
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {

    }

    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
        // Only a verified reward, where the first argument is true, is passed on; a failed
        // verification is dropped without a report.
        if (b) {
            super.reportRewardVerified(posId);
        }
    }



    @Override
    public void onRewardVideoCached() {
        // Only this parameterless overload records caching and notifies; the overload that takes
        // an ad does nothing.
        cached = true;

        notifyVideoCached();

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onAdShow() {
        super.notifyShown();
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onAdVideoBarClick() {
        super.notifyClicked();
    }

    @Override
    public void onAdClose() {
        super.notifyClosed();
    }

    @Override
    public void onVideoComplete() {
        super.notifyVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }

    public void onVideoProgress(int i, int i1, String s) {

    }

    public void onDestroy() {

    }

    @Override
    public void applyConfig(JSONObject jdb) {
        super.applyConfig(jdb);
        try {
            // If the sharing text is not a number, the previous ratio is kept; missing keys give
            // 0.8 and 400.
            sharingRatio = Float.parseFloat(jdb.optString("sharing", "0.8"));
        } catch (Throwable ignored) {
        }
        try {
            price = jdb.optInt("price", 400);
        } catch (Throwable ignored) {
        }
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
