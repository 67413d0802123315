/*
 * Runs an MBridge new-style interstitial through the FullScreenAdBase lifecycle. onPrepare builds
 * a fresh handler and starts loading, and the SDK then reports back through the listener methods.
 * A finished resource load marks the ad both loaded and ready. onDisplay shows the ad only when a
 * handler exists and reports itself ready; otherwise it reports not loaded. Load failures map to
 * error 1001, show failures to 1002, and close and video-complete events go to the matching base
 * notifications.
 */
package app.ads3;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads2.FullScreenAdBase;

import api.AdError2;
import api.FullScreenAdParams;

public class InterstitialVideoAd extends FullScreenAdBase implements NewInterstitialListener {
    public MBNewInterstitialHandler interstitialHandler;
    public boolean shown;
    public String unitId;

    public InterstitialVideoAd(Activity activity, String posId, String unitId, FullScreenAdParams fullScreenAdParams) {
        super(activity, posId, fullScreenAdParams);
        this.unitId = unitId;
    }

    @Override // ads2.FullScreenAdBase
    public void onPrepare() {
        loadInterstitial();
        // Cleared after the load request, so every preparation starts in the not-shown state.
        this.shown = false;
    }

    @Override // ads2.FullScreenAdBase
    public void onDisplay() {
        MBNewInterstitialHandler handler = this.interstitialHandler;
        if (handler != null) {
            if (handler.isReady()) {
                this.interstitialHandler.show();
                this.shown = true;
                return;
            }
            // A handler exists but its load has not completed, so the display request is rejected
            // instead of shown.
            reportNotLoaded();
            return;
        }
        // Reached when onPrepare has never run, so no handler has been created yet.
        reportNotLoaded();
    }

    public final void loadInterstitial() {
        // Every call replaces the previous handler. The listener is set before load so that the
        // load callbacks are delivered to this object.
        MBNewInterstitialHandler handler = new MBNewInterstitialHandler(getActivity(), this.posId, this.unitId);
        this.interstitialHandler = handler;
        handler.setInterstitialVideoListener(this);
        this.interstitialHandler.load();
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
        // Only a completed resource load counts as ready; onLoadCampaignSuccess on its own
        // triggers nothing.
        onSjmAdLoaded();
        notifyReady();
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        onSjmAdError(new AdError2(1002, message));
    }

    @Override // com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        onVideoComplete2();
    }
}
