/*
 * Drives an MBridge reward video through the AdAdapter base. The handler is fetched lazily from
 * the MBridgeSDKManager singleton and cached in rewardHandler. Both the constructor and
 * applyExtendParams register this object on it and set mute and reward-plus. loadAd clears
 * videoLoaded and starts a load, onVideoLoadSuccess sets it, and showAd refuses to show until it
 * is set. On close, a verified reward is reported only for a completely viewed video, and then the
 * close itself.
 */
package app.ads3;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.torrino.sjmsdk.adSdk.mtg.MBridgeSDKManager;

import adapter.AdAdapter;

import ads2.ExtraConfigurable;

import api.AdConfig;
import api.AdError2;

import org.json.JSONObject;

public class RewardVideoAd2 extends AdAdapter implements RewardVideoListener, ExtraConfigurable {
    public MBRewardVideoHandler rewardHandler;
    public String unitId;
    public boolean videoLoaded = false;
    /**
     * Kept so that applyExtendParams can give a replacement handler the same mute setting.
     */
    private int muteState;

    public RewardVideoAd2(Activity activity, String posId, String unitId, AdConfig adConfig, boolean volumeOn) {
        super(activity, posId, adConfig, volumeOn);
        int muteState;
        this.unitId = unitId;
        getRewardHandler().setRewardVideoListener(this);
        MBRewardVideoHandler rewardHandler2 = getRewardHandler();
        // volumeOn true maps to 2 and false to 1, the same codes MtgInterstitialAd uses for
        // unmuted and muted.
        if (volumeOn) {
            muteState = 2;
        } else {
            muteState = 1;
        }
        rewardHandler2.playVideoMute(muteState);
        this.muteState = muteState;
        getRewardHandler().setRewardPlus(true);
    }

    @Override // adapter.AdAdapter
    public void showAd() {
        if (isVideoReady()) {
            MBRewardVideoHandler rewardHandler2 = getRewardHandler();
            rewardHandler2.show("1");
            // Marked shown only after show has been requested on a ready video; a refused call
            // leaves it unmarked.
            super.markShown();
        }
    }

    public final MBRewardVideoHandler getRewardHandler() {
        // Creates the handler on first use, and again after applyExtendParams clears it, using the
        // unitId current at that moment.
        if (this.rewardHandler == null) {
            this.rewardHandler = MBridgeSDKManager.getInstance().getRewardVideoHandler(getActivity(), this.posId, this.unitId);
        }
        return this.rewardHandler;
    }

    public final boolean isVideoReady() {
        if (this.videoLoaded && getRewardHandler() != null) {
            return true;
        }
        // Besides returning false, this reports error 999001, whose message asks for a successful
        // load before showing.
        reportError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
        return false;
    }

    @Override // adapter.AdAdapter
    public void loadAd() {
        // Cleared before the new request, so any show between now and onVideoLoadSuccess is
        // refused.
        this.videoLoaded = false;
        getRewardHandler().load();
    }

    @Override // ads2.ExtraConfigurable
    public void applyExtendParams(JSONObject json) {
        if (json != null) {
            try {
                // getString throws when unitID is missing, which skips the rest of the block, so
                // the old handler stays in use.
                this.unitId = json.getString("unitID");
                // Dropping the cached handler makes the next getRewardHandler call build one for
                // the new unitId, and the lines below configure it the same way the constructor
                // does.
                this.rewardHandler = null;
                getRewardHandler().setRewardVideoListener(this);
                getRewardHandler().playVideoMute(this.muteState);
                getRewardHandler().setRewardPlus(true);
            } catch (Exception unused) {
            }
        }
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // A null rewardInfo or a video closed early skips the reward, but the close is still sent.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            reportRewardVerified(this.posId);
        }
        notifyClosed();
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onAdShow(MBridgeIds mBridgeIds) {
        notifyShown();
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    /**
     * Readiness waits for onVideoLoadSuccess; this earlier success callback is ignored.
     */
    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        reportError(new AdError2(1002, message));
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        notifyClicked();
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        notifyVideoComplete();
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
        // Video load failures also use 1002, so the code alone does not separate load failures
        // from show failures.
        reportError(new AdError2(1002, message));
    }

    @Override // com.mbridge.msdk.out.RewardVideoListener
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Set before the notifications, so a show triggered by them already passes isVideoReady.
        this.videoLoaded = true;
        reportLoaded(this.posId);
        notifyVideoCached();
    }
}
