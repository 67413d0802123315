/*
 * Adapts the KsAdSDK splash ad to BaseSplashAdapter: loadSplashAd requests an ad for adSlot, this
 * object receives both the load and the interaction callbacks, and each callback is forwarded to
 * the matching base-class event. The loaded ad is kept in splashAd, and its view is attached to
 * container2 either on load (when ready is false) or in showSplash (when ready is true).
 * getBidPrice and the two report methods pass the ad's eCPM into the bidding.
 */
package app.ads.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import api.AdError2;
import api.SplashAdListener;

import ads2.BaseSplashAdapter;

import org.json.JSONObject;

/**
 * 快手开屏广告
 */
public class KsSplashAdAdapter extends BaseSplashAdapter implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    /**
     * Set by onSplashScreenAdLoad and null until an ad has loaded; showSplash, reportBidSuccess
     * and reportBidFail check for that.
     */
    public KsSplashScreenAd splashAd;

    public KsSplashAdAdapter(Activity activity, SplashAdListener splashAdListener, String osp, int osn) {
        super(activity, splashAdListener, osp, osn);
    }


    @Override
    public int getBidPrice() {
        // With a positive eCPM, the raw value is also stored in timeoutMs, and the bid is eCPM
        // times touchRatio, truncated: eCPM 1000 with touchRatio 0.8 gives 800. Otherwise the last
        // timeoutMs is returned, which setExtra defaults to 200.
        if (splashAd.getECPM() > 0) {
            timeoutMs = splashAd.getECPM();
            return (int) (splashAd.getECPM() * touchRatio);
        }
        return timeoutMs;
    }




    @Override
    public void showSplash(ViewGroup adLayer2) {
        super.showSplash(adLayer2);
        // onSplashScreenAdLoad attaches the view only when ready is false, so with ready set it is
        // attached here. The old children of container2 are cleared and the view fills it; nothing
        // is added if container2 is null.
        if (ready) {
            if (splashAd != null) {
                View view = splashAd.getView(getActivity(), this);
                if (this.container2 != null) {
                    this.container2.removeAllViews();
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    this.container2.addView(view);
                }
            } else {
                super.onAdError(new AdError2(999987, "广告渲染失败"));
            }
        }
    }

    @Override
    public void setExtra(org.json.JSONObject extra) {
        super.setExtra(extra);
        try {
            // A missing key yields 0.8. An unparsable value throws and is swallowed, so touchRatio
            // keeps its value. The price key defaults to 200 and becomes the fallback bid in
            // getBidPrice.
            touchRatio = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable ee) {
        }

        try {
            timeoutMs = extra.optInt("price", 200);
        } catch (Throwable ee) {
        }
    }

    @Override
    public int getEcpm() {
        return splashAd.getECPM();
    }

    @Override
    public void reportBidSuccess() {
        // 上报竞价胜利方价格信息
        if (splashAd != null) {
            // Reports this ad's own eCPM as the winning price.
            splashAd.setBidEcpm(splashAd.getECPM(), 1);
        }

    }


    @Override
    public void startAd() {
        super.startAd();
        loadSplashAd();
    }

    public final String mapAdnName(String adnName) {
        // Maps the winner's channel code to a network name. Matching is case-sensitive, unknown
        // codes become other, and a null channel throws NullPointerException.
        if (adnName.equals("TT") || adnName.equals("csjbd")) {
            return "chuanshanjia";
        }
        if (adnName.equals("gdt")) {
            return "guangdiantong";
        }
        if (adnName.equals("BD")) {
            return "baidu";
        }
        return "other";
    }


    @Override
    public void reportBidFail(int position, int winEcpm, String channel) {
        AdExposureFailedReason exposureFailedReason = new AdExposureFailedReason();
        if (splashAd != null) {
            // Position 0 reports code 3 with an empty reason object. Any other position fills in
            // the winning price, network type and mapped name, and then reports code 2.
            if (position == 0) {
                splashAd.reportAdExposureFailed(3, exposureFailedReason);
            } else {
                // 设置实际竞胜价格
                exposureFailedReason.setWinEcpm(winEcpm);
                // 设置竞胜方的SDK类型
                exposureFailedReason.setAdnType(2);
                // 设置竞争方的具体的SDK名称
                exposureFailedReason.setAdnName(mapAdnName(channel));
                // 上报信息
                splashAd.reportAdExposureFailed(2, exposureFailedReason);
            }
        }
    }

    public final void loadSplashAd() {
        // adSlot must be a decimal long, or Long.parseLong throws NumberFormatException out of
        // startAd or loadAndShow. Results arrive through onSplashScreenAdLoad or onError.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot)).build();
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
        } else {
            super.onAdError(new AdError2(999988, "SDK初始化尚未完成！"));
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClick2();
    }

    @Override
    public void onAdShowEnd() {
        super.onAdTickOver();
    }


    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onAdShowStart() {
        super.onAdShow2();
    }

    @Override
    public void onAdShowError(int code, String msg) {
        super.onAdError(new AdError2(code, msg));
    }

    @Override
    public void onSkippedAd() {
        super.onAdDismiss();
    }

    @Override
    public void onError(int code, String msg) {
        super.onAdError(new AdError2(code, msg));
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashAd) {
        this.splashAd = splashAd;
        super.onAdLoadSuccess();
        if (!ready) {
            View view = splashAd.getView(getActivity(), this);
            if (this.container2 != null) {
                this.container2.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.container2.addView(view);
            }
        }
    }

    @Override
    public void loadAndShow(ViewGroup adContainer) {
        super.loadAndShow(adContainer);
        // Like startAd, this runs the base-class step first and then the same SDK request.
        loadSplashAd();
    }
}
