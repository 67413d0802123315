/*
 * Reward voice ad driven by the speech SDK. onLoadStart requests an ad for the slot and user id,
 * onShowStart shows it, and the SDK's load and play callbacks become the base class notify calls.
 * When the SDK asks getRewardInfo for the reward to display, computeReward derives it from revenue
 * scaled by shareRatio and the app callback's amount, with fixed fallbacks. applyConfig can
 * replace shareRatio from a JSON config.
 */
package voice.ad;

import android.app.Activity;
import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import api.AdError2;
import callback.VoiceAdCallback;

import org.json.JSONObject;

public class VoiceRewardAd extends VoiceAdBase implements VoiceAdListener, VoiceAdLoadListener {
    public AdSlot adSlot;
    public boolean loading;
    public String rewardName = "金币";
    /**
     * Fraction of ad revenue passed on as reward; 0.8 unless applyConfig supplies another value.
     */
    public float shareRatio = 0.8F;
    /**
     * Tells load failures from errors after playback began: onAdError is reported only while this
     * is false.
     */
    public  boolean adShown;
    public VoiceRewardAd(Activity context, VoiceAdCallback adCallbackI, String id) {
        super(context, adCallbackI, id);
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        loading = false;
        loadAd();
    }

    @Override
    public void onShowStart() {
        super.onShowStart();
        SpeechVoiceSdk.getAdManger().showVoiceAd(this.getActivity(), this);
    }

    @Override
    public AdReward getRewardInfo(float revenue, AdReward rewardInfo, int rewardAmount, boolean isComplete) {
        String mRewardName = this.rewardName;
        // Null, empty or whitespace-only names fall back to the default reward name.
        if (mRewardName == null || mRewardName.trim().isEmpty()) {
            mRewardName = "金币";
        }
        rewardInfo.setRewardName(mRewardName);
        // 服务端给出的激励值
        float serviceReward = computeReward(revenue, rewardAmount);
        // 设置激励值
        rewardInfo.setRewardCount(serviceReward);
        return rewardInfo;
    }

    public final float computeReward(float revenue, int rewardAmount) {
        Log.d("test", "rewardCount=iCPM=" + revenue);
        // 根据广告价格计算激励值
        float cpmReward = revenue * shareRatio;
        float platformRewardAmount = listener.getRewardAmount((int) cpmReward, rewardAmount);
        // 使用广告平台返回的激励值
        float rewardCount = Math.max(0, platformRewardAmount);
        Log.d("test", "rewardCount=" + rewardCount);
        if(rewardCount > 0){
            //平台返回的为，就使用平台返回的
            return rewardCount;
        }
        // 激励值为 0 或者平台未返回，根据广告类型获取默认激励数据
        switch (rewardAmount) {
            case 1:
                return 20.0F;
            case 2:
                return 300.0F;
            default:
                return rewardAmount * 300.0F;
        }
    }

    public final void loadAd() {
        // Reset so errors from this new ad count as load failures in onAdError.
        adShown = false;
        adSlot = new AdSlot.Builder()
                .setUserId(statsRecorder.userId)
                .mediaUserId(statsRecorder.userId)
                .resourceId(slotCode)
                .build();

        // The SDK answers through onAdLoadSuccess or onAdLoadError on this object.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), adSlot, this);
    }

    // 广告加载成功
    @Override
    public void onAdLoadSuccess(float adIncomeRatio, int adType, int adCount) {
        // A count of zero or less is treated as a failure and reported with a fixed error code.
        if (adCount > 0) {
            notifyLoaded();
        } else {
            notifyError(new AdError2(999005, "surplusReadNum <= 0"));
        }
    }

    @Override
    public void onAdLoadError(int errorCode, String errorMsg) {
        notifyError(new AdError2(errorCode, errorMsg));
    }

    @Override
    public void onAdError(int errorCode) {
        if (!adShown) {
            notifyError(new AdError2(errorCode, "广告加载失败"));
        }
    }

    @Override
    public void onAdClose() {
        notifyClose();
    }

    @Override
    public void onAdShow() {
        adShown = true;
        notifyShow();
    }

    @Override
    public void onRewardVerify(String codeId, float adIncomeRatio, int adType, boolean isReward) {
        // Same truncation as computeReward, e.g. income 12.5 at 0.8 gives 10; adType is passed as
        // the reward argument.
        notifyReward((int) (adIncomeRatio * shareRatio), adType, isReward);
    }


    public void applyConfig(JSONObject config) {
        try {
            // A missing "sharing" key yields "0.8"; a non-numeric value or a null config throws,
            // is caught, and leaves the current ratio unchanged.
            String sharing = config.optString("sharing", "0.8");
            shareRatio = Float.parseFloat(sharing);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
    }

    /**
     * 设置激励名，默认金币
     */
    public void setRewardName(String rewardName) {
        // Null or blank is accepted here and replaced by the default name in getRewardInfo.
        this.rewardName = rewardName;
    }
}
