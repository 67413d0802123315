/*
 * Loads and plays a KsAdSDK rewarded video and passes its lifecycle and bid outcome to the
 * AdAdapter base. loadAd calls loadRewardVideo, which clears rewardVideoAd, requests an ad by
 * posId and keeps the first one returned. showAd then plays it, using a landscape config when
 * applyConfig set landscape. getBidPrice, getEcpm and the two bid report methods read the stored
 * ad, while applyConfig supplies sharingRatio, price and landscape.
 */
package app.ads.ks;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;

import api.AdConfig;
import api.AdError2;

import org.json.JSONObject;

import adapter.AdAdapter;

public class KsRewardVideoAdapter extends AdAdapter {
    public KsRewardVideoAd rewardVideoAd;

    /**
     * Set only by applyConfig from isLandscape; it decides whether showAd builds a landscape
     * config.
     */
    public boolean landscape = false;

    public KsRewardVideoAdapter(Activity activity, String carrier, AdConfig config, boolean useSdk) {
        super(activity, carrier, config,useSdk);
    }

    /**
     * Gives the name sent with a lost bid: TT or csjbd give chuanshanjia, gdt gives guangdiantong,
     * BD gives baidu, and anything else gives other. A null channel throws NullPointerException.
     */
    public final String mapChannelName(String channel) {
        if (channel.equals("TT") || channel.equals("csjbd")) {
            return "chuanshanjia";
        } else if (channel.equals("gdt")) {
            return "guangdiantong";
        } else if (channel.equals("BD")) {
            return "baidu";
        }
        return "other";
    }

    @Override
    public void showAd() {
        // Only the landscape case builds a config; portrait passes null through to
        // showRewardVideoAd.
        if (landscape) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
            showRewardVideo(getActivity(), config);
        } else {
            showRewardVideo(getActivity(), null);
        }
    }

    @Override
    public int getBidPrice() {
        // A live eCPM overrides the configured price and is cached into price. With eCPM 1000 and
        // sharingRatio 0.8 the bid is 800. With no eCPM and the default price 200 the bid is 160.
        // rewardVideoAd must be loaded, since it is read without a null check.
        if (rewardVideoAd.getECPM() > 0) {
            price = rewardVideoAd.getECPM();
            return (int) (rewardVideoAd.getECPM() * this.sharingRatio);
        } else {
            return (int) (price * this.sharingRatio);
        }
    }

    public final void showRewardVideo(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        // A missing ad, or one whose isAdEnable is false, is reported as 999001 and nothing is
        // shown.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
            AdError2 error = new AdError2(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            reportError(error);
            return;
        }
        // The listener is set before each show, so playback start is reported as shown, playback
        // end as complete and page dismiss as closed.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClicked();
                Log.d("test", "SjmRewardVideoAdApi.onAdClicked");
            }

            @Override
            public void onPageDismiss() {
                notifyClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                AdError2 error = new AdError2(code, extra + "");
                reportError(error);
            }

            @Override
            public void onVideoPlayEnd() {
                notifyVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {
                notifyShown();
            }

            @Override
            public void onVideoSkipToEnd(long l) {

            }

            @Override
            public void onRewardVerify() {
                // Only the no-argument reward callback reports the reward; the map, extra and step
                // variants do nothing.
                reportRewardVerified(posId);
            }

            @Override
            public void onRewardVerify(Map map) {

            }

            @Override
            public void onExtraRewardVerify(int i) {

            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }
        });
        rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);

        // markShown runs right after the show request, not when onVideoPlayStart arrives.
        super.markShown();
    }

    @Override
    public int getEcpm() {
        // Reads rewardVideoAd with no null check, so a load must have succeeded first.
        return rewardVideoAd.getECPM();
    }

    @Override
    public void loadAd() {
        // An exception from the request is reported as 999995 rather than thrown.
        try {
            loadRewardVideo();
        } catch (Exception e) {
            reportError(new AdError2(999995, "SDK加载广告出错！"));
        }
    }

    public void loadRewardVideo() {
        // Cleared first so a failed or pending load leaves no earlier ad for showRewardVideo. A
        // non-numeric posId throws on the next line, and loadAd reports that as 999995.
        rewardVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("test", "SjmRewardVideoAdApi.onError.i==" + code + ",,ss=" + msg);
                AdError2 error = new AdError2(code, msg);
                reportError(error);
            }

            @Override
            public void onRewardVideoResult(List list) {

            }

            @Override
            public void onRewardVideoAdLoad(List adList) {
                // A null or empty list is reported as 88888; otherwise the first ad is kept and
                // both loaded and cached are signalled.
                if (adList != null && adList.size() > 0) {
                    rewardVideoAd = (KsRewardVideoAd) adList.get(0);
                    reportLoaded(posId);
                    notifyVideoCached();
                } else {
                    Log.d("test", "SjmRewardVideoAdApi.adList=null");
                    AdError2 error = new AdError2(88888, "没有获取到广告内容");
                    reportError(error);
                }
            }
        });
    }


    @Override
    public void reportBidFail(int status, int winEcpm, String channel) {
        // Nothing is sent without a loaded ad. Status 0 sends code 3 with an empty reason, and any
        // other status sends code 2 with the winning eCPM, adn type 2 and the mapped channel name.
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        if (rewardVideoAd != null) {
            if (status == 0) {
                rewardVideoAd.reportAdExposureFailed(3, adExposureFailedReason);
            } else {
                adExposureFailedReason.setWinEcpm(winEcpm);
                adExposureFailedReason.setAdnType(2);
                adExposureFailedReason.setAdnName(mapChannelName(channel));
                rewardVideoAd.reportAdExposureFailed(2, adExposureFailedReason);
            }
        }
    }

    @Override
    public void reportBidSuccess() {
        if (rewardVideoAd != null) {
            // Reports the ad's own eCPM as the bid, with 1 as the second argument.
            rewardVideoAd.setBidEcpm(rewardVideoAd.getECPM(), 1L);
        }
    }


    @Override
    public void applyConfig(JSONObject jsonObject) {
        super.applyConfig(jsonObject);
        try {
            // Missing keys fall back to sharing 0.8, price 200 and landscape false. A sharing
            // value that is not a number throws inside the try, which leaves sharingRatio
            // unchanged.
            sharingRatio = Float.parseFloat(jsonObject.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            price = jsonObject.optInt("price", 200);
        } catch (Throwable e) {
        }
        try {
            landscape = jsonObject.optBoolean("isLandscape", false);
        } catch (Throwable e) {
        }
    }
}
