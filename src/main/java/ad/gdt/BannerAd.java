/*
 * Wraps the GDT UnifiedBannerView for the BannerAdLoader base. The constructor creates the view,
 * loadAd applies the refresh interval and starts loading, and the SDK listener callbacks are
 * forwarded to the base's onSjm* hooks. Bidding goes through the shared BiddingUtil state:
 * getLimit and getMaxLimit expose the banner's eCPM, then onBidWin or onAdEvent sets a result code
 * and sends the matching notification. The inherited closeOnClick flag decides when the banner is
 * attached: as soon as setContainer runs, or only once onLoadEnd fires.
 */
package ad.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ads2.BannerAdLoader;
import api.AdError2;
import api.AdParams;
import download.DownloadConfirmHelper;

import org.json.JSONObject;

public class BannerAd extends BannerAdLoader implements UnifiedBannerADListener {
    public UnifiedBannerView bannerView;
    public BannerAd(Activity activity, String posId, AdParams pIGOAdLoadListener) {
        super(activity, posId, pIGOAdLoadListener);
        bannerView = new UnifiedBannerView(activity, posId, this);
    }

    public BannerAd(Activity activity, String posId, AdParams pIGOAdLoadListener, ViewGroup adContainer) {
        super(activity, posId, pIGOAdLoadListener, adContainer);
        bannerView = new UnifiedBannerView(activity, posId, this);
    }

    // 上报竞败结果
    @Override
    public void onAdEvent(int what, int objs, String msg) {
        //如果 bannerView 不为空才可以上报
        if(bannerView == null) {
            return;
        }
        // what 0 reports price 0 with code WIN_BID_PLAY, and any other value reports objs as the
        // winning price with WIN_BID_LOW_PRICE; both become loss notifications. The code must be
        // set first because sendBiddingResult reads it from the static field.
        if(what == 0) {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_PLAY);
            BiddingUtil.sendBiddingResult(bannerView, 0);
        }
        else {
            BiddingUtil.setBidResult(BiddingUtil.WIN_BID_LOW_PRICE);
            BiddingUtil.sendBiddingResult(bannerView, objs);
        }
    }

    @Override
    public void setExtraData(JSONObject extras) {
        super.setExtraData(extras);
        try {
            // A missing or unparsable "sharing" value leaves visibilityThreshold unchanged, and
            // the Throwable catch lets the price step still run.
            visibilityThreshold = Float.parseFloat(extras.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // optInt gives 400 when "price" is absent or not numeric.
            limit = extras.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getLimit() {
        int real_ecpm = 0;
        // A positive eCPM also overwrites limit, so a later call that sees eCPM 0 returns this
        // last eCPM. The returned bid is scaled and truncated, e.g. eCPM 1000 at threshold 0.8
        // gives 800.
        if (bannerView.getECPM() > 0) {
            limit = bannerView.getECPM();
            Log.d("test", "mPrice="+ limit);
            real_ecpm = (int) (bannerView.getECPM() * visibilityThreshold);
            return real_ecpm;
        }
        return limit;
    }

    @Override
    public int getMaxLimit() {
        return this.bannerView.getECPM();
    }

    @Override
    public void onBidWin() {
        if(bannerView == null) {
            return;
        }
        // 竞胜，上报出价
        BiddingUtil.setBidResult(BiddingUtil.WIN_BID_WIN);
        // eCPM 为 0 时表示 bannerView 未预估得出 eCPM
        BiddingUtil.sendBiddingResult(bannerView, bannerView.getECPM());
    }

    @Override
    public void setContainer(ViewGroup adContainer) {
        super.setContainer(adContainer);
        // With closeOnClick false the banner is attached right away; otherwise attaching waits for
        // onLoadEnd.
        if(!closeOnClick) {
            addBannerToContainer();
        }
    }

    @Override
    public void onLoadEnd() {
        if(closeOnClick) {
            addBannerToContainer();
        }
    }

    public final void addBannerToContainer() {
        if(this.adContainer2 != null) {
            // Clearing first keeps repeated calls from stacking banners. It also detaches the
            // banner from this container before addView, which would throw if the view still had a
            // parent.
            this.adContainer2.removeAllViews();
            // 将 banner 添加到容器
            if(bannerView != null) {
                this.adContainer2.addView(this.bannerView, createLayoutParams());
            }
        }
    }

    @Override
    public void onStateChanged(int interval) {
        super.onStateChanged(interval);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The refresh interval is set before loadAD so it applies to this load.
        bannerView.setRefresh(refreshInterval);
        bannerView.loadAD();
    }

    public final FrameLayout.LayoutParams createLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // A 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, rounded to 169.
        int height = Math.round(screenSize.x / 6.4f); // banner 宽高比 6.4:1
        return new FrameLayout.LayoutParams(screenSize.x, height);
    }

    @Override
    public void onADReceive() {
        onSjmAdLoaded();
        if(ready){
            // The download confirm listener is attached only when the inherited ready flag is set.
            bannerView.setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // Converts the SDK error into AdError2, keeping its code and message.
        onSjmAdError(new AdError2(error.getErrorCode(), error.getErrorMsg()));
    }
    @Override
    public void onADExposure() {
        onSjmAdShow();
    }
    @Override
    public void onADClosed() {
        onSjmAdClosed();
    }
    @Override
    public void onADClicked() {
        onSjmAdClicked();
    }
    @Override
    public void onADLeftApplication() {
    }
}
