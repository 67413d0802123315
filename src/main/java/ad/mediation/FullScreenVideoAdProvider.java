/*
 * Runs one full-screen video position across several ad networks at once and keeps the loaded
 * adapter with the highest reported weight. The constructor builds one adapter per valid config,
 * each wired to a FullScreenVideoAdRelay that writes success or failure into the shared
 * resultsMap. onPrepare starts a CountdownTimer whose onStart prepares every adapter on the
 * executor. onTick or onFinish picks currentAd through selectBestAd and reports loaded and then
 * video-cached. onDisplay and getLimit then go to that winner.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.adapter.AdCallback;
import ad.adapter.AdRegistry;
import ad.adapter.CountdownTimer;
import api.FullScreenAdParams;
import ad.baidu.BaiduFullScreenVideoAd;
import ad.core.BaseSjmAd;
import ad.gdt.GdtPackageChecker;
import ad.gdt.InterstitialAd2;
import ad.sig.SigFullScreenAdapter;
import ad.sigbd.SigbdFullScreenAdapter;
import ad.sjm.SjmFullScreenAdapter;
import ad.wrapper.AdPlatformInitializer;
import ad.yx.YxFullScreenAdapter;
import app.ads.AdConfigBase;
import app.ads.ks.KsFullScreenVideoSlot;
import app.ads2.AdManager;
import app.ads3.InterstitialVideoAd;
import ads2.ExtraConfigurable;
import ads2.FullScreenAdBase;

public class FullScreenVideoAdProvider extends FullScreenAdBase {

    /**
     * Adapters built by createAd; the answer count onTick waits for equals its size.
     */
    public List ads;
    public CountdownTimer timeoutTimer;
    /**
     * Shared by all relays: loaded adapters are stored with a weight under their adId, and failed
     * ones only have their adId recorded.
     */
    public AdRegistry resultsMap;
    /**
     * Null until selectBestAd returns a winner, in which case onDisplay does nothing.
     */
    public FullScreenAdBase currentAd;
    /**
     * Gets the combined outcome, plus the show, click, close and video-complete events the relays
     * forward.
     */
    public FullScreenAdParams listener7;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public FullScreenVideoAdProvider(final Activity activity, String adsId, FullScreenAdParams listener) {
        super(activity, adsId, listener);
        this.listener7 = listener;
        // Created before createAd so the relays have a registry to write into.
        if (resultsMap == null) {
            resultsMap = new AdRegistry();
        }

        ads = new ArrayList<>();
        // Configs that are null, invalid or match no platform branch add no adapter.
        List<AdManager.AdSettings> configList = AdManager.getInstance().getAdConfigs(adsId, "FullScreenVideoAd");
        for (final AdManager.AdSettings s4 : configList) {
            createAd(s4);
        }


    }

    /**
     * The relay comes first because each adapter constructor takes relay.getListener(); setAd
     * follows construction, and a callback with a null ad is ignored.
     */
    public final void createAd(final AdManager.AdSettings warp) {
        if (warp == null || !warp.isValid()) {
            return;
        }


        // onEvent stores a loaded adapter with getMaxLimit() as its weight; onComplete calls
        // onAdEvent with zeros on the failed adapter, then records its adId as failed.
        FullScreenVideoAdRelay relay = new FullScreenVideoAdRelay(new AdCallback() {

            @Override
            public void onEvent(Object readyAd) {
                BaseSjmAd ad = (FullScreenAdBase) readyAd;
                if (ad != null) {
                    resultsMap.putValue(warp.adId, ad.getMaxLimit(), ad);
                }
            }

            @Override
            public void onComplete(Object failedAd) {
                Log.d("test", "SjmFullScreenVideoAd.putErrorAd");
                BaseSjmAd ad = (FullScreenAdBase) failedAd;
                if (ad == null) {
                    return;
                }
                ad.onAdEvent(0, 0, "");
                resultsMap.addName(warp.adId);
            }
        }, listener7);

        FullScreenAdBase adapter = null;
        // Chosen by the config's platform string; no match leaves adapter null and is only logged.
        if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + warp.adId);
            GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
            adapter = new InterstitialAd2(getActivity(), warp.adId,  relay.getListener());

        } else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + warp.adId);
            GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
            adapter = new InterstitialAd2(getActivity(), warp.adId,  relay.getListener());

        } else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.ks=" + warp.adId);
            // Setup runs only when initSwitch is 1; if pm_appid cannot be read, initAllPlatforms
            // is used.
            if (warp.initSwitch == 1) {
                String appId = "";
                try{
                    appId= warp.params.getString("pm_appid");
                }catch (Throwable ex){

                }
                if(TextUtils.isEmpty( appId)){
                    AdPlatformInitializer.initAllPlatforms(getActivity().getApplicationContext());
                }else{
                    AdPlatformInitializer.initWithAppId(getActivity().getApplicationContext(),appId);
                }
            }
            adapter = new KsFullScreenVideoSlot(getActivity(), warp.adId, relay.getListener());

        } else if (warp.platform.equals("TT")) {
            Log.d("test", "SjmFullScreenVideoAdApi.tt=" + warp.adId);
            AdConfigBase.checkPlatformConfig(getActivity(), "", "");
            adapter = new app.ads.FullScreenVideoAd2(getActivity(), warp.adId, relay.getListener());
        } else if (warp.platform.equals("")) {
            adapter = new ad.csj.FullScreenVideoAd2(getActivity(), warp.adId, relay.getListener());
        } else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.yx=" + warp.adId);
            adapter = new YxFullScreenAdapter(getActivity(), warp.adId, relay.getListener());
        } else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.BD=" + warp.adId);
            adapter = new BaiduFullScreenVideoAd(getActivity(), warp.adId, relay.getListener());
        }else if (warp.platform.equals("sigbd")) {
            Log.d("test", "SjmFullScreenVideoAdApi.sigbd=" + warp.adId);
            adapter = new SigbdFullScreenAdapter(getActivity(), warp.adId,  relay.getListener());
        }else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.sig=" + warp.adId);
            adapter = new SigFullScreenAdapter(getActivity(), warp.adId,  relay.getListener());
        }else if (warp.platform.equals("")) {
            Log.d("test", "SjmFullScreenVideoAdApi.Sjm=" + warp.adId);
            adapter = new SjmFullScreenAdapter(getActivity(), warp.adId,  relay.getListener());
        }  else if (warp.platform.equals("")) {
            // unitID stays empty when params is null or the read throws.
            String unitID = "";
            try {
                unitID = warp.params != null ? warp.params.optString("unitID"):"";
            }catch (Exception ex){

            }
            adapter = new InterstitialVideoAd(getActivity(), warp.adId,unitID,relay.getListener());
        }
        
        if(adapter!=null &&ExtraConfigurable.class.isAssignableFrom(adapter.getClass())) {
            ((ExtraConfigurable) adapter).applyExtendParams(warp.params);
        }
        if (adapter != null) {
            // Here setShowMode runs before startAd, and confirmDialog 1 gives setReady(true).
            adapter.setState(warp.needUp);
            adapter.setShowMode(warp.showCount);
            adapter.startAd(warp.platform, posId);
            adapter.setReady(warp.confirmDialog==1 ? true:false);
            // A failing setExtraData is swallowed, so the adapter is still registered.
            try{
                if(warp.params!=null )adapter.setExtraData(warp.params);
            }catch (Throwable E){}
            relay.setAd(adapter);
            ads.add(adapter);
        } else {
            Log.d("test", "SjmSplashAdApi.adapter == null");
        }
    }

//    implements flow control methods


    @Override
    public void onPrepare() {
        // Without adapters the error is reported at once.
        if (ads != null && ads.size() > 0) {
            startLoadTimeout();
        } else {
            listener7.onSjmAdError(null);
        }
    }

    // start load timeout
    public final void startLoadTimeout() {
        // onStart prepares all adapters, onTick can end the race early, and onFinish settles when
        // the countdown ends.
        timeoutTimer = new CountdownTimer(5000, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
                for (final FullScreenAdBase ad : (List<FullScreenAdBase>) ads) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each onPrepare runs as a separate pooled task, so answers can come
                            // back in any order.
                            ad.onPrepare();

                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Any loaded adapter at all means success, even if others never answered.
                if (resultsMap.hasEntries()) {
                    timeoutTimer.cancel();
                    currentAd = (FullScreenAdBase) selectBestAd();
                    listener7.onSjmAdLoaded();
                    // Reported once here, after the winner is set, since the relays do not forward
                    // per-adapter cached events.
                    listener7.onSjmAdVideoCached();
                } else {
                    timeoutTimer.cancel();
                    listener7.onSjmAdError(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + resultsMap.getEntryCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getNameCount());
                    // With four adapters, four failures end in an error; three loaded and one
                    // failed also make four, so the winner is chosen early.
                    if (resultsMap.getNameCount() >= ads.size()) {
                        timeoutTimer.cancel();
                        listener3.onSjmAdError(null);
                    } else if (resultsMap.getEntryCount() + resultsMap.getNameCount() >= ads.size()) {
                        timeoutTimer.cancel();
                        currentAd = (FullScreenAdBase) selectBestAd();
                        listener7.onSjmAdLoaded();
                        listener7.onSjmAdVideoCached();
                    }
                } else {
                    timeoutTimer.cancel();
                    listener7.onSjmAdError(null);
                }

            }
        });
        timeoutTimer.start();
    }

    /**
     * Gives the winner's limit, or 1 while there is no winner.
     */
    @Override
    public int getLimit() {
        if (currentAd != null) {
            return ((BaseSjmAd) currentAd).getLimit();
        }
        return 1;
    }


    @Override
    public void onDisplay() {
        if (this.currentAd != null) {
            this.currentAd.onDisplay();
        }
    }

    // select and handle the best ad by ad weight passed back
    public final Object selectBestAd() {
        try {
            // Weights from getCounts are matched with adapters in getValues by the same keys; any
            // exception returns null.
            Map<String, Integer> map = resultsMap.getCounts();
            String bestKey = "";
            int maxWeightVal = 0;
            String ecpm = "";
            if (map.size() > 0) {
                // For weights x=3 and y=7, y wins with onBidWin and x gets onAdEvent(1, 7, y's
                // platformName); on a tie, the first entry in iteration order wins.
                if (map.size() > 1) {
                    List<Integer> list = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + "" + entry.getValue());
                        list.add(entry.getValue());
                    }
                    maxWeightVal = Collections.max(list);

                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        if (entry.getValue() == maxWeightVal) {
                            ecpm = ((FullScreenAdBase) resultsMap.getValues().get(entry.getKey())).platformName;
                            bestKey = entry.getKey();
                            break;
                        }
                    }
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        BaseSjmAd ad = (FullScreenAdBase) resultsMap.getValues().get(entry.getKey());
                        if (!entry.getKey().equals(bestKey)) {
                            ad.onAdEvent(1, maxWeightVal, ecpm);
                        } else {
                            ad.onBidWin();
                        }
                    }
                    return resultsMap.getValues().get(bestKey);
                } else {
                    // One loaded adapter wins outright.
                    BaseSjmAd ad = (FullScreenAdBase) resultsMap.getValues().values().toArray()[0];
                    Log.d("test", "SjmFullScreenVideoAdAdapter,,ecpm=" + (ad).getLimit() + "" + (ad).getMaxLimit());
                    ad.onBidWin();
                    return ad;
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

}
