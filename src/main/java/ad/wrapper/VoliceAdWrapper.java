/*
 * Fronts one voice ad slot, with no failover between platforms. The constructor drops any stored
 * slot config, fetches "VoliceAD" settings from AdManager, and loadAdapter builds a VoiceRewardAd,
 * but only for the "volice" platform. Other cases are reported through notifyError with distinct
 * codes. The callback overrides forward reward name and show/load events to that adapter and do
 * nothing while none exists.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashSet;

import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import sdk.config.ConfigStore;
import voice.ad.VoiceAdBase;
import voice.ad.VoiceRewardAd;
import ad.view.DismissCallback;
import api.AdError2;
import callback.VoiceAdCallback;

/**
 * 语音广告包装适配器，语音广告统一入口。
 */
public class VoliceAdWrapper extends VoiceAdBase implements DismissCallback {

    public static final String TAG = "";

    /** 语音广告实例 */
    public VoiceRewardAd adapter;

    /** 已请求过的广告 ID */
    public HashSet requestedIds;

    public boolean loaded;

    /** AD 容器 */
    public ViewGroup container;


    /**
     * 创建语音广告适配器。
     *
     * @param activity  宿主 Activity
     * @param listener  广告回调监听器
     * @param slotCode  广告位代码
     */
    public VoliceAdWrapper(Activity activity, VoiceAdCallback listener, String slotCode) {
        super(activity, listener, slotCode);
        // The set starts empty for each new wrapper.
        if (requestedIds == null) requestedIds = new HashSet<>();
        loaded = false;

        ConfigStore.getInstance().removeConfig(slotCode);
        AdSettings adConfig = AdManager.getInstance().getAdConfig(slotCode, "VoliceAD");

        this.container = null;
        // The adapter is decided inside the constructor, so any error is reported before the
        // caller gets the object back.
        loadAdapter(adConfig);
    }


    /**
     * 根据广告配置创建并启动适配器。
     *
     * @param adConfig 广告配置
     */
    public final void loadAdapter(AdSettings adConfig) {
        if (adConfig == null) {
            Log.d("test", "SjmVoliceAdApi.adConfig == null");
        } else {
            Log.d("test", "SjmVoliceAdApi.adConfig != null,adConfig.isValid()=" + adConfig.isValid());
        }
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            // A valid config for any platform other than "volice" builds no adapter and falls
            // through to code 999997.
            if ("volice".equals(adConfig.platform)) {
                Log.d("test", "SjmVoliceAdApi.volice");
                adapter = new VoiceRewardAd(getActivity(), listener, adConfig.adId);
            }

            if (adapter != null) {
                adapter.notifyStart(adConfig.platform, slotCode);
                // showCount from the settings is passed along as the ad type.
                adapter.setAdType(adConfig.showCount);
                adapter.applyConfig(adConfig.params);
                adapter.loading = true;
            } else {
                Log.d("test", "SjmVoliceAdApi.adapter == null");
                // Code 999997 means a usable config for an unsupported platform, while 999999
                // below means the config was missing or invalid.
                notifyError(new AdError2(999997, "Platform not support..."));
            }
        } else {
            notifyError(new AdError2(999999, "未找到广告位"));
        }
    }


    @Override
    public void onAdLoaded(String name) {
        // The loaded name becomes the adapter's reward name; with no adapter it is dropped.
        if (adapter != null) adapter.setRewardName(name);
    }

    @Override
    public void setUserId2(String userId) {
        // Delegates to the base class unchanged.
        super.setUserId2(userId);
    }

    @Override
    public void onShowStart() {
        // With no adapter, show-start and load-start events are silently ignored.
        if (adapter != null) adapter.onShowStart();
    }

    @Override
    public void onLoadStart() {
        if (adapter != null) adapter.onLoadStart();
    }
}
