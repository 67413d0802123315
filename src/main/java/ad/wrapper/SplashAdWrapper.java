/*
 * Fronts one splash ad slot and fails over to other platforms. The constructor drops any stored
 * config for the slot, fetches "SplashAD" settings from AdManager, and loadAdapter builds a
 * platform-specific adapter, configures it and passes this wrapper in as its listener. When a load
 * fails, onLoadFailed records the ad id in requestedIds. reloadAd then asks AdManager for a config
 * that excludes every recorded id and repeats the caller's last request. That request is tracked
 * through container and closeRequested. showSplash, startAd and loadAndShow forward to whichever
 * adapter is current.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashSet;

import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import ads2.BaseSplashAdapter;
import app.ads.AdConfigBase;
import app.ads.TtSplashAdapter;
import app.ads.ks.KsNativeSplashAdapter;
import app.ads.ks.KsSplashAdAdapter;
import app.ads3.SplashAd2;
import ad.baidu.BaiduSplashAdapter;
import ad.csj.SplashAdapter;
import ad.gdt.GdtPackageChecker;
import ad.gdt.GdtSplashAd;
import basic.BasicSplashAdapter;
import beizi.BeiziSplashAdapter;
import adapter.AdAdapter.AdErrorCallback;
import klevinads.KlevinSplashAd;
import api.AdError2;
import api.SplashAdListener;
import sdk.config.ConfigStore;
import sig.SigSplashAdapter;
import sigbd.SigbdSplashAdapter;
import typed.LoadTypeSplashAdapter;
import ww.WwSplashAdapter;

/**
 * 开屏广告包装适配器，多平台开屏广告统一入口。
 *
 * <p>处理开屏广告的多平台切换逻辑，包括错误重试、广告配置加载、SDK 初始化等流程。</p>
 */
public class SplashAdWrapper extends BaseSplashAdapter implements AdErrorCallback {

    public static final String TAG = "";

    /** 开屏广告实例 */
    public BaseSplashAdapter adapter;

    /** 已切换到失败处理 */
    public boolean hasError = false;

    /** 已请求启动广告 */
    public boolean closeRequested = false;

    /** 已请求过的广告 ID */
    public HashSet requestedIds;

    /** AD 容器，保留用于广告重试 */
    public ViewGroup container;


    /**
     * 创建开屏广告适配器。
     *
     * @param activity  宿主 Activity
     * @param listener  广告回调监听器
     * @param slotCode  广告位代码
     * @param position  广告展示位置
     */
    public SplashAdWrapper(Activity activity, SplashAdListener listener, String slotCode, int position) {
        super(activity, listener, slotCode, position);
        // The set starts empty for each wrapper, so every ad id gets one retry chance per
        // instance.
        if (requestedIds == null) requestedIds = new HashSet<>();
        hasError = false;
        closeRequested = false;

        ConfigStore.getInstance().removeConfig(slotCode);
        AdSettings adConfig = AdManager.getInstance().getAdConfig(slotCode, "SplashAD");
        // Stays null until showSplash or loadAndShow supplies a view; reloadAd reuses it for the
        // replacement adapter.
        this.container = null;
        // A null error marks the first load, so a missing or invalid config reports code 999999
        // through onAdError rather than a platform failure.
        loadAdapter(adConfig, null);
    }

    @Override
    public int getBidPrice() {
        // Without an adapter the wrapper bids a fixed price of 1.
        if (adapter != null) return adapter.getBidPrice();
        return 1;
    }

    @Override
    public void showSplash(ViewGroup container) {
        // Kept so a retry after a failure can show into the same view.
        this.container = container;
        if (adapter != null) adapter.showSplash(container);
    }

    @Override
    public void startAd() {
        // Remembered so reloadAd calls startAd on a replacement adapter instead of loadAndShow.
        closeRequested = true;
        if (adapter != null) adapter.startAd();
    }

    /**
     * 根据广告配置创建并启动适配器。
     *
     * @param adConfig 广告配置
     * @param error    广告加载错误（null 表示首次加载）
     */
    public final void loadAdapter(AdSettings adConfig, AdError2 error) {
        if (adConfig == null) {
            Log.d("test", "sjmSplashAd.adConfig == null");
        } else {
            Log.d("test", "sjmSplashAd.adConfig != null+,,adConfig.isValid()=" + adConfig.isValid());
        }
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);

            // adConfig.platform picks the adapter class; the first branch whose string equals it
            // wins. A string that matches no branch leaves the adapter field as it was.
            if (adConfig.platform.equals("")) {
                Log.d("test", "");
                GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
                adapter = new GdtSplashAd(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
                adapter = new GdtSplashAd(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("TT")) {
                Log.d("test", "");
                AdConfigBase.checkPlatformConfig(getActivity(), "", "");
                adapter = new TtSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                AdConfigBase.checkPlatformConfig(getActivity(), "", "");
                adapter = new SplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "" + adConfig.adId);
                adapter = new BasicSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                // initSwitch 1 asks for SDK setup before the adapter is built; a missing pm_appid
                // makes getString throw, appId stays empty, and initAllPlatforms runs instead of
                // initWithAppId.
                if (adConfig.initSwitch == 1) {
                    String appId = "";
                    try {
                        appId = adConfig.params.getString("pm_appid");
                    } catch (Throwable tr) {

                    }
                    // 配置了 pm_appid 时使用该 appId 初始化，否则按平台配置初始化
                    if (TextUtils.isEmpty(appId)) {
                        AdPlatformInitializer.initAllPlatforms(getActivity().getApplicationContext());
                    } else {
                        AdPlatformInitializer.initWithAppId(getActivity().getApplicationContext(), appId);
                    }
                }
                // splash_native defaults to 0 when params is null or the key is missing or not an
                // int, which selects KsSplashAdAdapter; any nonzero value, e.g. 1, selects
                // KsNativeSplashAdapter.
                int type = 0;
                try {
                    if (adConfig.params != null)
                        type = adConfig.params.getInt("splash_native");
                } catch (Exception e) {

                }
                if (type == 0) {
                    adapter = new KsSplashAdAdapter(getActivity(), listener, adConfig.adId, position);
                } else {
                    adapter = new KsNativeSplashAdapter(getActivity(), listener, adConfig.adId, position);
                }
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                // load_type falls back to 0 the same way and is passed straight to the adapter.
                int type = 0;
                try {
                    if (adConfig.params != null)
                        type = adConfig.params.getInt("load_type");
                } catch (Exception e) {

                }
                adapter = new LoadTypeSplashAdapter(getActivity(), listener, adConfig.adId, position, type);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                adapter = new BaiduSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                // unitID falls back to an empty string when params lacks it.
                String ex = "";
                try {
                    if (adConfig.params != null)
                        ex = adConfig.params.getString("unitID");
                } catch (Exception e) {

                }
                adapter = new SplashAd2(getActivity(), listener, adConfig.adId, ex, position);
            } else if (adConfig.platform.equals("ww")) {
                adapter = new WwSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                // Both this branch and "sigbd" run the same initSigSdk when initSwitch is 1.
                if (adConfig.initSwitch == 1) AdPlatformInitializer.initSigSdk(getActivity().getApplicationContext());
                adapter = new SigSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("sigbd")) {
                if (adConfig.initSwitch == 1) AdPlatformInitializer.initSigSdk(getActivity().getApplicationContext());
                adapter = new SigbdSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("")) {
                // Klevin SDK setup runs only when initSwitch is 1; otherwise the adapter is built
                // against whatever setup already happened.
                if (adConfig.initSwitch == 1)
                    AdPlatformInitializer.initKlevinSdk(getActivity().getApplicationContext());
                adapter = new KlevinSplashAd(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("beizi")) {
                adapter = new BeiziSplashAdapter(getActivity(), listener, adConfig.adId, position);
            } else if (adConfig.platform.equals("xfly")) {
                adapter = new adviews.SplashAdapter(getActivity(), listener, adConfig.adId, position);
            }

            // Settings are copied onto the adapter after construction, and setAdListener passes
            // this wrapper, which implements AdErrorCallback.
            if (adapter != null) {
                adapter.setState(adConfig.needUp);
                adapter.setShowCount(adConfig.showCount);
                adapter.notifyStart(adConfig.platform, adSlot);

                adapter.setAdListener(this);
                adapter.setLoading(true);
                // Skip is enabled when clickSwitch is nonzero; with clickSwitch 0 the delay,
                // duration and style below are never set.
                adapter.setSkipEnabled(adConfig.clickSwitch != 0);
                if (adapter.isSkipEnabled()) {
                    adapter.setSkipDelay(adConfig.clickDelay);
                    adapter.setSkipDuration(adConfig.clickDuration);
                    adapter.setSkipStyle(adConfig.clickStyle);
                }

                // True only when confirmDialog is exactly 1; any other value, including 2, gives
                // false.
                adapter.setSkipClicked(adConfig.confirmDialog == 1);

                // A failure in setExtra is swallowed so the adapter still stays in place.
                try {
                    if (adConfig.params != null) {
                        adapter.setExtra(adConfig.params);
                    }
                } catch (Throwable tr) {

                }

            } else {
                Log.d("test", "sjmSplashAd.adapter == null");
            }
        }
        else {
            // Runs when no valid config is left. On a retry it sets hasError, which stops reloadAd
            // from starting anything, and reports the failure that triggered the retry through the
            // current adapter's listener.
            if (error != null) {
                hasError = true;
                adapter.getListener().onSjmAdError(error);
            } else {
                // The first load with no usable config reports 999999 through this wrapper's own
                // onAdError.
                onAdError(new AdError2(999999, "未找到广告位"));
            }
        }
    }

    /**
     * 重新加载广告，排除已请求过的广告 ID。
     *
     * @param adId     原始广告 ID
     * @param platform 平台名称
     * @param error    广告错误信息
     */
    public final void reloadAd(String adId, String platform, AdError2 error) {
        // Excludes every id already in requestedIds, and passes the failing platform along to
        // AdManager.
        AdSettings adConfig = AdManager.getInstance().getAdConfigExcluding(adSlot, "SplashAD", requestedIds, platform);
        loadAdapter(adConfig, error);
        // hasError is set only when no further config was found, and the flag is never cleared
        // afterwards.
        if (!hasError) {
            if (adapter != null) {
                // Replays the caller's last request: startAd if it was ever called, otherwise
                // loadAndShow with the saved container, which may still be null.
                if (closeRequested) {
                    adapter.startAd();
                } else {
                    adapter.loadAndShow(container);
                }

            }
        }
    }


    /**
     * AdErrorCallback 回调：未请求过的广告 ID 触发重试，否则上报错误
     * @param adId     广告ID
     * @param platform 平台
     * @param error    错误
     */
    @Override
    public void onLoadFailed(String adId, String platform, AdError2 error) {
        Log.d("main", adId + ",," + "platform" + platform);
        // An id is retried at most once. If A fails, it is recorded and the reload may pick B; if
        // B then fails, the reload excludes both A and B. A repeat failure from an id already
        // recorded goes straight to onAdError.
        if (!requestedIds.contains(adId)) {
            requestedIds.add(adId);
            reloadAd(adId, platform, error);
        } else {
            onAdError(error);
        }
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        // Saved as in showSplash, so a later retry shows into this view.
        this.container = container;
        if (adapter != null) adapter.loadAndShow(container);
    }

}
