/*
 * Runs a timed competition among several interstitial ad adapters for one ad position and exposes
 * the winner as a single interstitial ad. The constructor turns each valid config from AdManager
 * into an adapter, each wrapped in an InterstitialLoadListener whose AdCallback records success or
 * failure in the shared AdRegistry under the config's adId. load() starts a 5000 ms CountdownTimer
 * whose onStart loads all adapters in parallel on a thread pool. Each tick, and the final timeout,
 * reads the registry and either reports an error or asks pickBestAd for the adapter with the
 * highest recorded value. show() and getEcpm() delegate to that winner, so they only act after the
 * timer has chosen one.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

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
import adcore.InterstitialAdListener;
import ad.baidu.BaiduExpressInterstitialAd;
import ad.baidu.BaiduExpressInterstitialAdV2;
import ad.baidu.BaiduInterstitialType2;
import ad.baidu.BaiduInterstitialType3;
import ad.csj.CsjInterstitialAd;
import ad.gdt.GdtPackageChecker;
import ad.gdt.InterstitialVideoAd;
import ad.house.HouseInterstitialAd;
import ad.sig.SigInterstitialAd;
import ad.sigbd.SigBdInterstitialAd;
import ad.wrapper.AdPlatformInitializer;
import ad.ww.WwInterstitialImageAd;
import ad.ww.WwInterstitialVideoAd;
import ad.yx.YxInterstitialAd;
import adviews.FeedAdView;
import app.ads.AdConfigBase;
import app.ads.CachedFullScreenVideoAd;
import app.ads.InteractionExpressAd;
import app.ads.ks.KsInterstitialSlot;
import app.ads2.AdManager;
import app.ads3.MtgInterstitialAd;
import ads2.BaseInterstitialAd;
import ads2.ExtraConfigurable;
import klevinads.KlevinInterstitialAd;

import org.json.JSONObject;

public class InterstitialAdGroup extends BaseInterstitialAd {
    /**
     * Adapters built by createAd, in config order. Its size is the total that the timer compares
     * success and failure counts against. The list is raw, so entries are cast back to
     * BaseInterstitialAd.
     */
    public List adapters;
    /**
     * A cached pool, so every adapter's load() starts on its own thread at once instead of one
     * after another.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Shared result store. onEvent adds a loaded adapter with its getMaxLimit() value, and
     * onComplete adds the adId of a failed one. The timer and pickBestAd read it.
     */
    public AdRegistry resultsMap;
    /**
     * Set from pickBestAd by the timer callbacks. It is null before then and when nothing was
     * picked, and then show() does nothing.
     */
    public BaseInterstitialAd loadedAd;
    /**
     * Gets the group's final loaded or error result, plus the close, click and show events that
     * each InterstitialLoadListener forwards.
     */
    public InterstitialAdListener listener;
    public CountdownTimer timeoutTimer;

    /**
     * Adapters are created here rather than in load(), so settings such as setMuted reach them
     * before loading starts. Configs are looked up by position id and this.slotId.
     */
    public InterstitialAdGroup(Activity activity, String adPositionId, InterstitialAdListener adListener) {
        super(activity, adPositionId, adListener);
        this.listener = adListener;
        // The callbacks built in createAd write into resultsMap, so it must exist before the loop
        // below runs.
        if (resultsMap == null) {
            resultsMap = new AdRegistry();
        }
        adapters = new ArrayList<>();
        List<AdManager.AdSettings> configs = AdManager.getInstance().getAdConfigs(adPositionId, this.slotId);
        for (AdManager.AdSettings config : configs) {
            createAd(config);
        }
    }

    @Override
    public int getEcpm() {
        // 获取获胜广告的相关信息（如ecpm）
        return loadedAd != null ? loadedAd.getEcpm() : 1;
    }

    /**
     * Passes the flag on to every adapter, because any of them may become the one that is shown.
     */
    @Override
    public void setMuted(boolean mute) {
        super.setMuted(mute);
        if (this.adapters != null && this.adapters.size() > 0) {
            for (Object adapter1 : this.adapters) {
                BaseInterstitialAd adapter = (BaseInterstitialAd) adapter1;
                if (adapter != null) {
                    adapter.setMuted(mute);
                }
            }
        }

    }

    /**
     * With no adapters, the error is reported at once and no timer starts. Otherwise the outcome
     * arrives later, from the timer callbacks.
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
     * Builds, configures and registers one adapter. Null or invalid configs are skipped, and so is
     * a platform that no branch matches. Because of this, adapters can be shorter than the config
     * list.
     */
    public final void createAd(AdManager.AdSettings adConfig) {
        if (adConfig != null && adConfig.isValid()) {
            // Both methods receive the adapter that InterstitialLoadListener holds. If that is
            // still null, nothing is recorded.
            final AdCallback adCallback = new AdCallback() {
                public void onEvent(Object readyAd) {
                    if(readyAd!=null){
                        final BaseInterstitialAd adapter = (BaseInterstitialAd) readyAd;
                        // Keyed by adId, so two configs with the same adId share one key.
                        // getMaxLimit() is the value that pickBestAd ranks on.
                        resultsMap.putValue(adConfig.adId, adapter.getMaxLimit(), adapter);
                    }

                }

                @Override
                public void onComplete(Object failedAd) {
                    BaseInterstitialAd adapter = (BaseInterstitialAd) failedAd;
                    if (adapter != null) {
                        // Tells the failed adapter its outcome as event 0, with a value of 0 and
                        // no winner name, before its adId is counted as failed.
                        adapter.onAdEvent(0, 0,"");
                        resultsMap.addName(adConfig.adId);
                    }
                }
            };
            // Adapters get the wrapper, not the caller's listener. Load results then go to
            // adCallback, while close, click and show still reach the caller.
            final InterstitialLoadListener loadListener = new InterstitialLoadListener(adCallback, listener);
            BaseInterstitialAd adapter = null;

            if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.gdt");
                GdtPackageChecker.reportGdtPackages(this.getActivity(), "", "");
                adapter = new InterstitialVideoAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.GDT2");
                GdtPackageChecker.reportGdtPackages(this.getActivity(), "", "");
                adapter = new InterstitialVideoAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("TT")) {
                Log.d("test", "sjmInterstitialAd.TT");
                JSONObject params = adConfig.params;
                AdConfigBase.checkPlatformConfig(this.getActivity(), "", "");
                // is_chapin picks the format. A null params, a missing key or a non-integer value
                // leaves 0, which selects the cached full-screen video adapter. Any other integer,
                // such as 1, selects the interaction express adapter.
                int extra = 0;
                try {
                    if (params != null) {
                        extra = params.getInt("is_chapin");
                    }
                } catch (Exception e) {
                }
                if (extra == 0) {
                    adapter = new CachedFullScreenVideoAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else {
                    adapter = new InteractionExpressAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                }

            } else if (adConfig.platform.equals("")) {
                Log.d("test", "");
                adapter = new CsjInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.sjm");
                adapter = new HouseInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                adapter.adCode = super.posId;
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.BD");
                JSONObject params = adConfig.params;
                // The default is 4 when params is null or is_chapin is missing or not an integer.
                // Values 1, 2 and 3 each select their own class. Value 4, or any other value such
                // as 7, selects the same class.
                int extra = 4;
                try {
                    if (params != null) {
                        extra = params.getInt("is_chapin");
                    }
                } catch (Exception e) {
                }
                if (extra == 1) {
                    adapter = new BaiduExpressInterstitialAdV2(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else if (extra == 2) {
                    adapter = new BaiduInterstitialType2(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else if (extra == 3) {
                    adapter = new BaiduInterstitialType3(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else if (extra == 4) {
                    adapter = new BaiduExpressInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else {
                    adapter = new BaiduExpressInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                }
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.yx");
                adapter = new YxInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.ks");
                // initSwitch 1 initialises the SDK before the adapter is built. getString throws
                // on a missing pm_appid, and a null params throws too. The Throwable catch covers
                // both cases and leaves the empty id, which selects initAllPlatforms.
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
                adapter = new KsInterstitialSlot(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("ww")) {
                Log.d("test", "sjmInterstitialAd.ww");
                JSONObject params = adConfig.params;
                // videoimg 1 selects the video adapter. Any other value, a missing key or a null
                // params selects the image adapter.
                int extra = 0;
                try {
                    if (params != null) {
                        extra = params.getInt("videoimg");
                    }
                } catch (Exception e) {
                }

                if (extra == 1) {
                    // video ad
                    adapter = new WwInterstitialVideoAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                } else {
                    // image ad
                    adapter = new WwInterstitialImageAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
                }
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.sig");
                if (adConfig.initSwitch == 1) {
                    AdPlatformInitializer.initSigSdk(this.getActivity().getApplicationContext());
                }
                adapter = new SigInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("sigbd")) {
                Log.d("test", "sjmInterstitialAd.sigbd");
                adapter = new SigBdInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("xfly")) {
                Log.d("test", "sjmInterstitialAd.xfly");
                adapter = new FeedAdView(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.yky");
                if (adConfig.initSwitch == 1) {
                    AdPlatformInitializer.initKlevinSdk(this.getActivity().getApplicationContext());
                }
                adapter = new KlevinInterstitialAd(this.getActivity(), adConfig.adId, loadListener.getSelf());
            } else if (adConfig.platform.equals("")) {
                Log.d("test", "sjmInterstitialAd.MTG");
                // optString gives an empty string for a missing unitID, so the id is empty both
                // when the key is absent and when params is null.
                String customAdUnitId = "";
                try {
                    JSONObject params = adConfig.params;
                    if (params != null) {
                        customAdUnitId = params.optString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgInterstitialAd(this.getActivity(), adConfig.adId, customAdUnitId, loadListener.getSelf());
            }

            if (adapter != null && ExtraConfigurable.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigurable) adapter).applyExtendParams(adConfig.params);
            }
            // Common setup for whichever class was chosen. A failure in setExtraData is swallowed,
            // so bad params do not drop the adapter.
            if (adapter != null) {
                adapter.setState(adConfig.needUp);
                adapter.startAd(adConfig.platform, super.posId);
                adapter.setShowMode(adConfig.showCount);
                try {
                    if (adConfig.params != null) {
                        adapter.setExtraData(adConfig.params);
                    }
                } catch (Throwable error) {

                }

                adapter.setReady(adConfig.confirmDialog == 1 ? true : false);
                // Must come before load(), because the wrapper hands this adapter to adCallback.
                // The order holds because load() only runs later, from the timer.
                loadListener.setLoadedAd(adapter);
                adapters.add(adapter);
            }
        }
    }

    /**
     * One loading round. onStart launches every load, onTick decides early once all adapters have
     * answered, and onFinish decides at 5000 ms with whatever has loaded.
     */
    public final void startTimeout() {
        this.timeoutTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + resultsMap.getEntryCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getNameCount());
                    // Every adapter failed. For example, 3 adapters with 3 failures gives 3 >= 3,
                    // so the group reports an error.
                    if (resultsMap.getNameCount() >= adapters.size()) {
                        timeoutTimer.cancel();
                        listener.onSjmAdError(null);
                    } else if (resultsMap.getEntryCount() + resultsMap.getNameCount() >= adapters.size()) {
                        timeoutTimer.cancel();
                        loadedAd = (BaseInterstitialAd) pickBestAd();
                        listener.onSjmAdLoaded();
                    }
                } else {
                    timeoutTimer.cancel();
                    listener.onSjmAdError(null);
                }
            }

            public void onStart() {
                Iterator it = adapters.iterator();
                while (it.hasNext()) {
                    final BaseInterstitialAd adapter = (BaseInterstitialAd) it.next();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            adapter.load();
                        }
                    });
                }
            }

            public void onFinish() {
                // Adapters that have not answered by now are ignored. For example, 1 of 3 loaded
                // and 2 silent still gives onSjmAdLoaded.
                if (resultsMap.hasEntries()) {
                    timeoutTimer.cancel();
                    loadedAd = (BaseInterstitialAd) pickBestAd();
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
     * Ranks the loaded adapters by the values stored in getCounts(), tells the winner and the
     * losers, and returns the winner. Returns null when nothing loaded or when any exception
     * occurs.
     */
    public final Object pickBestAd() {
        try {
            if (resultsMap.getCounts().size() > 0) {
                if (resultsMap.getCounts().size() > 1) {
                    List<Integer> list = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        list.add(entry.getValue());
                    }

                    // The == below unboxes each Integer, so the comparison against maxCount is
                    // numeric.
                    int maxCount = Collections.max(list);
                    String platfromName = "";
                    String keyName = "";
                    // A tie goes to the first top-valued entry in the map's iteration order. For
                    // example, {a=300, b=500, c=500} gives maxCount 500, and whichever of b or c
                    // comes first wins.
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        if (entry.getValue() == maxCount) {
                            platfromName = ((BaseInterstitialAd) resultsMap.getValues().get(entry.getKey())).platformName;
                            keyName = entry.getKey();
                            break;
                        }
                    }
                    // The winner gets onBidWin. Each other loaded adapter gets event 1 with the
                    // winning value and the winner's platformName; in the example, a receives (1,
                    // 500, b's platformName).
                    for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
                        BaseInterstitialAd adapter = (BaseInterstitialAd) resultsMap.getValues().get(entry.getKey());
                        if (entry.getKey().equals(keyName)) {
                            adapter.onBidWin();
                        } else {
                            adapter.onAdEvent(1, maxCount,platfromName);
                        }
                    }
                    return resultsMap.getValues().get(keyName);
                } else {
                    Object loadedAd = resultsMap.getValues().values().toArray()[0];
                    BaseInterstitialAd adapter = (BaseInterstitialAd) loadedAd;
                    adapter.onBidWin();
                    return loadedAd;
                }
            } else {
                return null;
            }
        }catch (Throwable error){
            return null;
        }

    }
}
