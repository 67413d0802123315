/*
 * Runs the same timed competition for native express ads. Every valid "NativeExpress" config for
 * the position becomes an adapter that is bound to the container from the superclass and wrapped
 * in a NativeExpressLoadListener. Load results collect in an AdRegistry keyed by adId. load()
 * starts a 5000 ms CountdownTimer that loads all adapters in parallel and then chooses the adapter
 * with the highest recorded value through pickBestAd. show() and getEcpm() delegate to that
 * winner, and setAdListener and setMuted are passed on to every adapter.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.adapter.AdCallback;
import ad.adapter.AdRegistry;
import ad.adapter.CountdownTimer;
import api.AdSize2;
import api.NativeExpressAdListener;
import ad.baidu.BaiduNativeExpressAd;
import ad.beizi.BeiziNativeExpressAd;
import ad.core.BaseSjmAd;
import ad.csj.NativeExpressAdapter;
import ad.gdt.GdtNativeExpressAd;
import ad.gdt.GdtPackageChecker;
import ad.house.HouseNativeExpressAd;
import ad.sigbd.SigBdNativeExpressAd;
import ad.wrapper.AdPlatformInitializer;
import ad.ww.WwNativeExpressAd;
import ad.yx.YxNativeExpressAd;
import adviews.ExpressAdAdapter;
import app.ads.AdConfigBase;
import app.ads.NativeExpressAd2;
import app.ads.ks.KsNativeFeedAdSlot;
import app.ads2.AdManager;
import app.ads3.MtgNativeExpressAd;
import ads2.BaseAdapter2;
import ads2.ExtraConfigurable;
import klevinads.KlevinNativeExpressAd;

import org.json.JSONObject;

public class NativeExpressAdGroup extends BaseAdapter2 {
    /**
     * Adapters that survived createAd. Its size is the total that the timer's success and failure
     * checks use.
     */
    public List adapters;
    /**
     * Lets each adapter's load() run on its own thread at the same time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Written by the callbacks of every adapter and read by the timer and pickBestAd.
     */
    public AdRegistry resultsMap;
    /**
     * Winner chosen by the timer. While it is null, show() does nothing and getEcpm() returns 1.
     */
    public BaseAdapter2 loadedAd;
    public NativeExpressAdListener listener;
    /**
     * Value given to setAdListener, stored and forwarded to each adapter.
     */
    public AdSize2 adListener;
    public CountdownTimer timeoutTimer;

    /**
     * Configs come from the fixed "NativeExpress" type. Adapters are created with adContainer3
     * from the superclass.
     */
    public NativeExpressAdGroup(Activity activity, String adPositionId, NativeExpressAdListener adListener, ViewGroup container3) {
        super(activity, adPositionId, adListener, container3);
        this.listener = adListener;
        if (resultsMap == null) {
            resultsMap = new AdRegistry();
        }
        adapters = new ArrayList<>();
        List<AdManager.AdSettings> configs = AdManager.getInstance().getAdConfigs(adPositionId, "NativeExpress");
        for (AdManager.AdSettings config : configs) {
            createAd(config);
        }
    }

    @Override
    public int getEcpm() {
        // 获取获胜广告的相关信息（如ecpm）
        return this.loadedAd != null ? this.loadedAd.getEcpm() : 1;
    }

    /**
     * Only reaches adapters already in the list. Since all of them are built in the constructor,
     * any call after construction covers them all.
     */
    @Override
    public void setAdListener(AdSize2 adListener) {
        this.adListener = adListener;
        if (this.adapters != null && this.adapters.size() > 0) {
            for (Object adapter1 : this.adapters) {
                BaseAdapter2 adapter = (BaseAdapter2) adapter1;
                if (adapter != null) {
                    adapter.setAdListener(this.adListener);
                }
            }
        }

    }

    /**
     * Only the adapters receive the flag; the superclass method is not called here.
     */
    @Override
    public void setMuted(boolean mute) {
        if (this.adapters != null && this.adapters.size() > 0) {
            for (Object adapter1 : this.adapters) {
                BaseAdapter2 adapter = (BaseAdapter2) adapter1;
                if (adapter != null) {
                    adapter.setMuted(mute);
                }
            }
        }

    }


    /**
     * An empty adapter list reports the error at once. Otherwise the result comes later, from the
     * timer.
     */
    @Override
    public void load() {
        if (this.adapters != null && this.adapters.size() > 0) {
            this.startTimeout();
        } else {
            listener.onSjmAdError(null);
        }

    }

    @Override
    public void show() {
        if (this.loadedAd != null) {
            this.loadedAd.show();
        }

    }

    /**
     * Builds one adapter per valid config. A platform with no matching branch, or interfaceType 2
     * in one branch, produces no adapter.
     */
    public final void createAd(AdManager.AdSettings adConfig) {
        if (adConfig != null && adConfig.isValid()) {
            final AdCallback adCallback = new AdCallback() {
                public void onEvent(Object readyAd) {
                    if(readyAd!=null){
                        BaseAdapter2 adapter = (BaseAdapter2) readyAd;
                        // Stored as BaseSjmAd, the type that pickBestAd uses for onBidWin and
                        // onAdEvent.
                        resultsMap.putValue(adConfig.adId, ((BaseSjmAd) adapter).getMaxLimit(), (BaseSjmAd) adapter);
                    }

                }

                @Override
                public void onComplete(Object failedAd) {
                    Log.d("test", "SjmFullScreenVideoAd.putErrorAd");
                    BaseAdapter2 adapter = (BaseAdapter2) failedAd;
                    if (adapter != null) {
                        // Tells the failed adapter event 0 with no value or winner name, then
                        // counts its adId as failed.
                        adapter.onAdEvent(0, 0,"");
                        resultsMap.addName(adConfig.adId);
                    }
                }
            };
            // The adapters receive this wrapper, so load results reach adCallback and display
            // events reach the caller.
            final NativeExpressLoadListener loadListener = new NativeExpressLoadListener(adCallback, listener);
            BaseAdapter2 adapter = null;

            if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                GdtPackageChecker.reportGdtPackages(this.getActivity(), "", "");
                adapter = new GdtNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.GDT2=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);//gdt2
                GdtPackageChecker.reportGdtPackages(this.getActivity(), "", "");
                // interfaceType 2 leaves adapter null. The config is then only logged below and
                // never added.
                if (adConfig.interfaceType == 2) {
                    adapter = null;
                } else{
                    adapter = new GdtNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
                }
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.ks=" + adConfig.adId);
                // With initSwitch 1, a pm_appid that is missing or unreadable, or a null params,
                // leaves the id empty and selects initAllPlatforms.
                if (adConfig.initSwitch == 1) {
                    String pm_appid = "";
                    try {
                        pm_appid = adConfig.params.getString("pm_appid");
                    } catch (Throwable ignored) {

                    }
                    if (TextUtils.isEmpty(pm_appid)) {
                        AdPlatformInitializer.initAllPlatforms(this.getActivity().getApplicationContext());
                    } else {
                        AdPlatformInitializer.initWithAppId(this.getActivity().getApplicationContext(), pm_appid);
                    }
                }
                adapter = new KsNativeFeedAdSlot(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("TT")) {
                Log.d("test", "SjmNativeExpressAdApi.tt=" + adConfig.adId);
                AdConfigBase.checkPlatformConfig(this.getActivity(), "", "");
                adapter = new NativeExpressAd2(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.csjbd=" + adConfig.adId);
                adapter = new NativeExpressAdapter(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("sigbd")) {
                Log.d("test", "SjmNativeExpressAdApi.sigbd=" + adConfig.adId);
                adapter = new SigBdNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.Sjm=" + adConfig.adId);
                // load_type is passed to the constructor. A null params, a missing key or a
                // non-integer value gives 0.
                int extra = 0;
                try {
                    JSONObject params = adConfig.params;
                    if (params != null) {
                        extra = params.getInt("load_type");
                    }
                } catch (Exception e) {
                }
                adapter = new HouseNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3, extra);
                // Sets the group's own adCode, not the adapter's, to the position id.
                this.adCode = super.posId;
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.bd=" + adConfig.adId);
                adapter = new BaiduNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("ww")) {
                Log.d("test", "SjmNativeExpressAdApi.ww=" + adConfig.adId);
                adapter = new WwNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.yx=" + adConfig.adId);
                adapter = new YxNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                // An absent unitID or a null params leaves the id empty, because optString returns
                // an empty string for a missing key.
                String customAdUnitId = "";
                try {
                    JSONObject params = adConfig.params;
                    if (params != null) {
                        customAdUnitId = params.optString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgNativeExpressAd(this.getActivity(), adConfig.adId, customAdUnitId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("beizi")) {
                Log.d("test", "SjmNativeExpressAdApi.beizi=" + adConfig.adId);
                adapter = new BeiziNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("xfly")) {
                adapter = new ExpressAdAdapter(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "SjmNativeExpressAdApi.yky=" + adConfig.adId);
                if (adConfig.initSwitch == 1) {
                    AdPlatformInitializer.initKlevinSdk(this.getActivity().getApplicationContext());
                }
                adapter = new KlevinNativeExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf(), adContainer3);
            }

            // ExtraConfigurable adapters get the raw params before the common setup.
            if (adapter != null && ExtraConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigurable) adapter).applyExtendParams(adConfig.params);
            }
            // Here setReady runs before setExtraData, and a failure in setExtraData is swallowed
            // so the adapter is still kept.
            if (adapter != null) {
                adapter.setState(adConfig.needUp);
                adapter.startAd(adConfig.platform, super.posId);
                adapter.setShowMode(adConfig.showCount);
                adapter.setReady(adConfig.confirmDialog == 1 ? true : false);
                try {
                    if (adConfig.params != null) {
                        adapter.setExtraData(adConfig.params);
                    }
                } catch (Throwable error) {

                }
                // Every native express adapter is set to auto play.
                adapter.setAutoPlay(true);
                // Must run before load(); the timer only calls load() later, so the wrapper
                // already holds this adapter.
                loadListener.setLoadedAd(adapter);
                adapters.add(adapter);
            } else {
                Log.d("test", "SjmNativeExpressAdApi.adapter == null");
            }
        }
    }

    /**
     * A 5000 ms round. onStart loads everything, each tick can end the round early, and onFinish
     * settles it at the deadline.
     */
    public final void startTimeout() {
        this.timeoutTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + resultsMap.getEntryCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getNameCount());

                    // Failures alone reach the total. For example, 2 adapters with 2 failures
                    // gives an error.
                    if (resultsMap.getNameCount() >= adapters.size()) {
                        timeoutTimer.cancel();
                        listener.onSjmAdError(null);
                    } else if (resultsMap.getEntryCount() + resultsMap.getNameCount() >= adapters.size()) {
                        timeoutTimer.cancel();
                        loadedAd = (BaseAdapter2) pickBestAd();
                        listener.onSjmAdLoaded();
                    }
                } else {
                    timeoutTimer.cancel();
                    listener.onSjmAdError(null);
                }
            }

            public void onStart() {
                // Each load() goes to the pool, so results come back on pool threads in any order.
                Iterator it = adapters.iterator();
                while (it.hasNext()) {
                    final BaseAdapter2 adapter = (BaseAdapter2) it.next();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            adapter.load();
                        }
                    });
                }
            }

            public void onFinish() {
                // At the deadline, any loaded adapter is enough. For example, 1 loaded and 3
                // silent still gives onSjmAdLoaded.
                if (resultsMap.hasEntries()) {
                    timeoutTimer.cancel();
                    loadedAd = (BaseAdapter2) pickBestAd();
                    listener.onSjmAdLoaded();
                } else {
                    timeoutTimer.cancel();
                    listener.onSjmAdError(null);
                }

            }
        });
        this.timeoutTimer.start();
    }

    /**
     * Returns the adapter with the largest stored value and tells every loaded adapter the result.
     * Returns null when nothing loaded or when selection throws.
     */
    public final Object pickBestAd() {
        try {
            if (resultsMap.getCounts().size() > 0) {
                if (resultsMap.getCounts().size() > 1) {
                    /**
                     * 返回集合中的键值为value的最大值
                     */
                    List<Integer> list = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + "" + entry.getValue());
                        list.add(entry.getValue());
                    }
                    // Because the Integer is unboxed against the int, the comparison below is by
                    // value.
                    int maxCount = Collections.max(list);
                    String platfromName = "";
                    String keyName = "";
                    // The first entry in iteration order that holds the maximum wins. For example,
                    // {x=200, y=200} picks whichever of the two iterates first.
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        if (entry.getValue() == maxCount) {
                            platfromName = ((BaseAdapter2) resultsMap.getValues().get(entry.getKey())).platformName;
                            keyName = entry.getKey();
                            break;
                        }
                    }
                    // The winner gets onBidWin. Each other adapter gets event 1 with maxCount and
                    // the winner's platformName.
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        BaseSjmAd adapter = (BaseSjmAd) resultsMap.getValues().get(entry.getKey());
                        if (entry.getKey().equals(keyName)) {
                            adapter.onBidWin();
                        } else {
                            adapter.onAdEvent(1, maxCount,platfromName);
                        }
                    }
                    return resultsMap.getValues().get(keyName);
                } else {
                    // With exactly one loaded adapter, it wins without any ranking.
                    Object loadedAd = resultsMap.getValues().values().toArray()[0];
                    BaseSjmAd adapter = (BaseSjmAd) loadedAd;
                    Log.d("test", "SjmNativeExpressAdAdapter,,ecpm=" + adapter.getEcpm() + "" + adapter.getMaxLimit());
                    adapter.onBidWin();
                    return loadedAd;
                }
            } else {
                return null;
            }
        } catch (Throwable ignored) {

        }
        return null;
    }


}
