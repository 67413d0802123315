/*
 * Runs one banner position across several ad networks at once and keeps the loaded one with the
 * highest reported weight. The constructor gets this position's configs from AdManager, and
 * createAd turns each valid config into a network adapter wired to its own BannerAdRelay. Each
 * relay writes load success or failure into the shared resultsMap. loadAd starts a CountdownTimer
 * whose onStart loads every adapter on the executor. onTick or onFinish then decides the outcome,
 * and selectBestAd sets currentAd, which getLimit and onLoadEnd are routed to.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.adapter.AdCallback;
import ad.adapter.AdRegistry;
import ad.adapter.CountdownTimer;
import api.AdParams;
import ad.baidu.BaiduFeedAd;
import ad.core.BaseSjmAd;
import ad.gdt.GdtPackageChecker;
import ad.sjm.LoadTypeBannerAdapter;
import ad.wrapper.AdPlatformInitializer;
import ad.yx.YxBannerAdapter;
import adviews.ExpressAdView;
import app.ads.AdConfigBase;
import app.ads.BannerExpressAd;
import app.ads.ks.KsFeedAdSlot;
import app.ads2.AdManager;
import ads2.BannerAdLoader;
import ads2.ExtraConfigurable;

public class BannerAdProvider extends BannerAdLoader {

    /**
     * Every adapter createAd managed to build, in config order; its size is the number of answers
     * onTick waits for.
     */
    public List ads;
    public ViewGroup adContainer;
    /**
     * Replaced by each startLoadTimeout call; its own callbacks cancel it as soon as an outcome is
     * reported.
     */
    public CountdownTimer timeoutTimer;
    /**
     * Shared by all relays: loaded adapters are stored with a weight under their config adId,
     * failed ones only have their adId recorded, and onTick compares both counts with ads.size().
     */
    public AdRegistry resultsMap;
    /**
     * Null until selectBestAd picks a winner.
     */
    public BannerAdLoader currentAd;
    /**
     * The caller's listener; it gets the combined loaded or error outcome, and each relay passes
     * show, click and close events to it.
     */
    public AdParams listener6;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public BannerAdProvider(final Activity activity, String adsId,AdParams listener) {
        this(activity, adsId, listener, null);
    }

    public BannerAdProvider(final Activity activity, String posId, AdParams listener, ViewGroup container) {
        super(activity, posId, listener, container);
        this.listener6 = listener;
        // resultsMap has no initializer, so it must be created before createAd wires relays that
        // write into it.
        if (resultsMap == null) {
            resultsMap = new AdRegistry();
        }
        ads = new ArrayList<>();
        // Configs that are null, invalid or match no platform branch add nothing to ads.
        List<AdManager.AdSettings> configList = AdManager.getInstance().getAdConfigs(posId, "BannerAD");
        for (final AdManager.AdSettings s4 : configList) {
            createAd(s4);
        }
        setContainer(container);
    }

    /**
     * The relay is built before the adapter because every adapter constructor takes
     * relay.getListener(). relay.setAd runs only after construction, so a callback fired before
     * that carries a null ad, and both handlers below ignore it.
     */
    public final void createAd(final AdManager.AdSettings warp) {
        if(warp==null || !warp.isValid()){
            return ;
        }
        // onEvent stores a loaded adapter under warp.adId, with getMaxLimit() as the weight
        // selectBestAd compares. onComplete first calls onAdEvent with zeros on the failed
        // adapter, then records warp.adId as failed.
        BannerAdRelay relay = new BannerAdRelay(new AdCallback() {

            @Override
            public void onEvent(Object readyAd) {
                BaseSjmAd ad = (BannerAdLoader) readyAd;
                if(ad !=null){
                    resultsMap.putValue(warp.adId,ad.getMaxLimit(),ad);
                }
            }

            @Override
            public void onComplete(Object failedAd) {
                Log.d("test","SjmFullScreenVideoAd.putErrorAd");
                BaseSjmAd ad = (BannerAdLoader) failedAd;
                if(ad ==null){
                    return;
                }
                ad.onAdEvent(0,0,"");
                resultsMap.addName(warp.adId);
            }
        }, listener6);

        // Read from the inherited adContainer2 field, not from adContainer; when it is null, each
        // branch uses the adapter constructor that takes no container.
        ViewGroup adContainer2 = this.adContainer2;

        BannerAdLoader adapter = null;
        // The adapter class is chosen by the config's platform string; a platform matching no
        // branch leaves adapter null, and the config is then only logged.
        if (warp.platform.equals("")) {
            Log.d("test", "");
            GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
            if (adContainer2 != null) {
                adapter = new ad.gdt.BannerAd(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new ad.gdt.BannerAd(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("")) {
            Log.d("test", "");
            GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
            if (adContainer2 != null) {
                adapter = new ad.gdt.BannerAd(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new ad.gdt.BannerAd(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("")) {
            Log.d("test", "");
            // Network setup runs only when initSwitch is 1; if reading pm_appid fails, appId stays
            // empty and initAllPlatforms is used instead of initWithAppId.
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
            if (adContainer2 != null) {
                adapter = new KsFeedAdSlot(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new KsFeedAdSlot(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("TT")) {
            Log.d("test", "");
            AdConfigBase.checkPlatformConfig(getActivity(), "", "");
            if (adContainer2 != null) {
                adapter = new BannerExpressAd(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new BannerExpressAd(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("")) {
            Log.d("test", "");
            if (adContainer2 != null) {
                adapter = new ad.csj.ExpressBannerAd(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new ad.csj.ExpressBannerAd(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("")) {
            Log.d("test", "");
            if (adContainer2 != null) {
                adapter = new YxBannerAdapter(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new YxBannerAdapter(getActivity(), warp.adId, relay.getListener());
            }
        }else if (warp.platform.equals("")) {
            Log.d("test", "");
            // load_type falls back to 0 when params is null or the read throws.
            int loadType = 0;
            try{

                loadType = warp.params != null ? warp.params.getInt("load_type"):0;
            }catch (Exception ex){

            }
            if (adContainer2 != null) {
                adapter = new LoadTypeBannerAdapter(getActivity(), warp.adId, relay.getListener(), adContainer2,loadType);
            } else {
                adapter = new LoadTypeBannerAdapter(getActivity(), warp.adId, relay.getListener(),loadType);
            }


        }  else if (warp.platform.equals("")) {
            Log.d("test", "");
            if (adContainer2 != null) {
                adapter = new BaiduFeedAd(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new BaiduFeedAd(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("sigbd")) {
            Log.d("test", "SjmBannerAdApi.sigbd");
            if (adContainer2 != null) {
                adapter = new ad.sigbd.SigbdBannerAdapter(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new ad.sigbd.SigbdBannerAdapter(getActivity(), warp.adId, relay.getListener());
            }
        } else if (warp.platform.equals("xfly")) {
            Log.d("test", "SjmBannerAdApi.xfly");
            if (adContainer2 != null) {
                adapter = new ExpressAdView(getActivity(), warp.adId, relay.getListener(), adContainer2);
            } else {
                adapter = new ExpressAdView(getActivity(), warp.adId, relay.getListener());
            }
        }else if (warp.platform.equals("")) {
            Log.d("test", "");
            String unitID = "";
            try {
                unitID = warp.params != null ? warp.params.optString("unitID"):"";
            }catch (Exception ex){

            }
            if(adContainer2==null){
                adapter = new app.ads3.BannerAd(getActivity(), warp.adId,unitID,relay.getListener());
            }else{
                adapter = new app.ads3.BannerAd(getActivity(), warp.adId,unitID,relay.getListener(),adContainer2);
            }
        }

        // Only adapters implementing ExtraConfigurable get applyExtendParams; every adapter is
        // offered setExtraData below.
        if(adapter!=null &&ExtraConfigurable.class.isAssignableFrom(adapter.getClass())) {
            ((ExtraConfigurable) adapter).applyExtendParams(warp.params);
        }
        if(adapter != null) {
            // needUp, showCount and confirmDialog come straight from the config; confirmDialog 1
            // gives setReady(true) and any other value gives false.
            adapter.setState(warp.needUp);
            adapter.startAd(warp.platform, posId);
            adapter.setShowMode(warp.showCount);
            adapter.setReady(warp.confirmDialog==1 ? true:false);
            // A throw from setExtraData is swallowed, so the adapter is still registered.
            try{
                if(warp.params!=null )adapter.setExtraData(warp.params);
            }catch (Throwable E){}
            adapter.setCloseOnClick(true);
            // Adapters reach the list only here, so only these are loaded and counted by onTick.
            relay.setAd(adapter);
            ads.add(adapter);
        }
        else{
            Log.d("test", "SjmBannerAdApi.adapter == null");
        }

    }


//    implements flow control methods

    @Override
    public void loadAd() {
        // With no adapters there is nothing to race, so the error is reported at once, with a null
        // error.
        if (ads != null && ads.size() > 0) {
            startLoadTimeout();
        } else {
            listener6.onSjmAdError(null);
        }
    }

    // start load timeout
    public final void startLoadTimeout() {
        // onStart starts every load, onTick ends the race early once all adapters have answered,
        // and onFinish settles on whatever loaded when the countdown runs out.
        timeoutTimer = new CountdownTimer(5000, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
                // Each loadAd runs as its own task on the cached pool, so results can arrive in
                // any order.
                for (final BannerAdLoader ad : (List<BannerAdLoader>) ads) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ad.loadAd();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Reached only if onTick did not already end the race; a single loaded adapter is
                // enough for success.
                if (resultsMap.hasEntries()) {
                    timeoutTimer.cancel();
                    currentAd = (BannerAdLoader) selectBestAd();
                    listener6.onSjmAdLoaded();
                } else {
                    timeoutTimer.cancel();
                    listener6.onSjmAdError(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(resultsMap!=null) {
                    Log.d("test", "resultsMap.getSuccessAdsCount()= " + resultsMap.getEntryCount() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.getNameCount());
                    // With three adapters, three failures give an error. One loaded and two failed
                    // also reach three, so the best loaded adapter is chosen without waiting for
                    // onFinish.
                    if(resultsMap.getNameCount() >= ads.size()){
                        timeoutTimer.cancel();
                        listener6.onSjmAdError(null);
                    }else if (resultsMap.getEntryCount() + resultsMap.getNameCount() >= ads.size()) {
                        timeoutTimer.cancel();
                        currentAd = (BannerAdLoader) selectBestAd();
                        listener6.onSjmAdLoaded();
                    }
                }else{
                    timeoutTimer.cancel();
                    listener6.onSjmAdError(null);
                }

            }
        });
        timeoutTimer.start();
    }

    /**
     * Returns the winner's limit once there is one, and 1 before then or if no winner was chosen.
     */
    @Override
    public int getLimit() {
        if(currentAd !=null) {
            return ((BaseSjmAd) currentAd).getLimit();
        }
        return 1;
    }

    @Override
    public void setContainer(ViewGroup container) {
        // ads is still null if this runs before the constructor creates the list; the guard then
        // only stores the container.
        adContainer=container;
        if (ads != null && ads.size() > 0) {
            for (BannerAdLoader ad : (List<BannerAdLoader>) ads) {
                if (ad != null) {
                    ad.setContainer(container);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Unlike onLoadEnd, state changes go to every adapter, not only the winner.
        if (ads != null && ads.size() > 0) {
            for (BannerAdLoader ad : (List<BannerAdLoader>) ads) {
                if (ad != null) {
                    ad.onStateChanged(state);
                }
            }
        }
    }

    @Override
    public void onLoadEnd() {
        if(currentAd !=null) {
            currentAd.onLoadEnd();
        }
    }

    // select and handle the best ad by ad weight passed back
    public final Object selectBestAd() {
        try {
            // Weights come from getCounts, and the same keys look the adapters up in getValues;
            // any exception makes the result null.
            Map<String, Integer> map = resultsMap.getCounts();
            String bestKey = "";
            int maxWeightVal = 0;
            String ecpm = "";
            if (map.size() > 0) {
                // With weights a=5, b=8 and c=8, the max is 8 and the first entry the map iterates
                // with 8 wins. The others get onAdEvent(1, 8, winner's platformName), and the
                // winner gets onBidWin.
                if(map.size() > 1) {
                    List<Integer> list = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        Log.d("test", "key=" + entry.getKey() + "" + entry.getValue());
                        list.add(entry.getValue());
                    }
                    maxWeightVal = Collections.max(list);

                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        if (entry.getValue() == maxWeightVal) {
                            ecpm = ((BannerAdLoader) resultsMap.getValues().get(entry.getKey())).platformName;
                            bestKey = entry.getKey();
                            break;
                        }
                    }
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        BaseSjmAd ad = (BannerAdLoader) resultsMap.getValues().get(entry.getKey());
                        if (!entry.getKey().equals(bestKey)) {
                            ad.onAdEvent(1,maxWeightVal,ecpm);

                        }else{
                            ad.onBidWin();
                        }
                    }
                    return resultsMap.getValues().get(bestKey);
                }else{
                    // A single loaded adapter wins without any comparison.
                    BaseSjmAd ad = (BannerAdLoader) resultsMap.getValues().values().toArray()[0];
                    Log.d("test","" + (ad).getLimit() + "" + (ad).getMaxLimit());
                    ad.onBidWin();
                    return  ad;

                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

}
