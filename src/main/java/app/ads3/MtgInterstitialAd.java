/*
 * Adapts an MBridge new-style interstitial to BaseInterstitialAd. load calls createAndLoad, which
 * swaps in a new handler, registers this object as its listener and starts loading. show presents
 * the ad only when that handler is ready. setMuted forwards the mute choice to the current handler
 * as 1 for muted and 2 for unmuted. Error codes are 1001 for a resource load failure, 1002 for a
 * show failure, and 1003 when showInterstitial finds no handler.
 */
package app.ads3;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads2.BaseInterstitialAd;

import api.AdError2;
import adcore.InterstitialAdListener;

public class MtgInterstitialAd extends BaseInterstitialAd implements NewInterstitialListener {
    public MBNewInterstitialHandler interstitialHandler;
    public boolean shown;
    public String unitId;

    public MtgInterstitialAd(Activity activity, String posId, String unitId, InterstitialAdListener interstitialAdListener) {
        super(activity, posId, interstitialAdListener);
        this.unitId = unitId;
    }

    @Override // ads2.BaseInterstitialAd
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        MBNewInterstitialHandler handler = this.interstitialHandler;
        if (handler != null) {
            // Reaches only a handler that already exists; a handler built by a later load gets no
            // mute call from this class.
            handler.playVideoMute(muted ? 1 : 2);
        }
    }

    @Override // ads2.BaseInterstitialAd
    public void load() {
        createAndLoad();
        // Reset after the load request, so every load cycle starts as not shown.
        this.shown = false;
    }

    @Override // ads2.BaseInterstitialAd
    public void show() {
        MBNewInterstitialHandler handler = this.interstitialHandler;
        if (handler != null) {
            if (handler.isReady()) {
                // The handler is known to be non-null at this point, so showInterstitial takes its
                // show branch.
                showInterstitial();
                this.shown = true;
                return;
            }
            // A handler exists but is not ready, so nothing is shown and the not-loaded report
            // goes out instead.
            reportNotLoaded();
            return;
        }
        reportNotLoaded();
    }

    public final void createAndLoad() {
        if (this.interstitialHandler != null) {
            this.interstitialHandler = null;
        }
        // The new handler is built from the stored posId and unitId. Setting the listener before
        // load makes the load callbacks reach this object.
        MBNewInterstitialHandler handler = new MBNewInterstitialHandler(getActivity(), this.posId, this.unitId);
        this.interstitialHandler = handler;
        handler.setInterstitialVideoListener(this);
        this.interstitialHandler.load();
    }

    public final void showInterstitial() {
        MBNewInterstitialHandler handler = this.interstitialHandler;
        if (handler != null) {
            handler.show();
        } else {
            // Error 1003 covers a direct call made before any load created a handler. The message
            // says no interstitial is available yet and to wait for caching or refresh.
            onSjmAdError(new AdError2(1003, "暂无可用插屏广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onAdClicked(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        notifyClosed();
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onAdShow(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
        onSjmAdError(new AdError2(1001, message));
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // Unlike InterstitialVideoAd, success only reports loaded; readiness is checked later
        // through isReady inside show.
        onSjmAdLoaded();
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        onSjmAdError(new AdError2(1002, message));
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onVideoComplete(MBridgeIds mBridgeIds) {
    }
}
