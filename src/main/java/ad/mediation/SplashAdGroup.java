package ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.CountdownTimer;
import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;
import app.ads.TtSplashAdapter;
import app.ads2.AdManager;

/**
 * Splash ad with bidding: every unit of the placement loads at once, and within the load timeout
 * the loaded one with the highest bid wins; only the winner is shown.
 */
public class SplashAdGroup extends BaseSplashAdapter {
    public final List<BaseSplashAdapter> adapters = new ArrayList<>();
    public final List<BaseSplashAdapter> loaded = new ArrayList<>();
    public int answered;
    public BaseSplashAdapter winner;
    public boolean biddingDone;
    public boolean showWhenLoaded;
    public CountdownTimer timeoutTimer;

    public SplashAdGroup(Activity activity, SplashAdListener listener, String adSlot, int position) {
        super(activity, listener, adSlot, position);
        for (AdManager.AdSettings setting : AdManager.getInstance().getAdConfigs(adSlot, slotId)) {
            createAd(setting);
        }
    }

    public final void createAd(AdManager.AdSettings setting) {
        if (setting == null || !setting.isValid()) {
            return;
        }
        UnitListener unit = new UnitListener();
        BaseSplashAdapter adapter = null;
        if ("TT".equals(setting.platform)) {
            adapter = new TtSplashAdapter(getActivity(), unit, setting.adId, position);
        } else if ("ww".equals(setting.platform)) {
            adapter = new ww.WwSplashAdapter(getActivity(), unit, setting.adId, position);
        } else if ("sigbd".equals(setting.platform)) {
            adapter = new sigbd.SigbdSplashAdapter(getActivity(), unit, setting.adId, position);
        } else if ("beizi".equals(setting.platform)) {
            adapter = new beizi.BeiziSplashAdapter(getActivity(), unit, setting.adId, position);
        } else if ("xfly".equals(setting.platform)) {
            adapter = new adviews.SplashAdapter(getActivity(), unit, setting.adId, position);
        }
        if (adapter == null) {
            return;
        }
        unit.adapter = adapter;
        adapter.setState(setting.needUp);
        adapter.setShowCount(setting.showCount);
        adapter.notifyStart(setting.platform, adSlot);
        adapter.setReady(true);
        if (setting.params != null) {
            adapter.setExtra(setting.params);
        }
        adapters.add(adapter);
    }

    @Override
    public void startAd() {
        if (adapters.isEmpty()) {
            onAdError(new AdError2(999999, "no ad unit for this placement"));
            return;
        }
        for (BaseSplashAdapter adapter : adapters) {
            adapter.startAd();
        }
        timeoutTimer = new CountdownTimer(Math.max(position, 1) * 1000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finishBidding();
            }
        });
        timeoutTimer.start();
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        super.loadAndShow(container);
        showWhenLoaded = true;
        startAd();
    }

    @Override
    public void showSplash(ViewGroup container) {
        this.container2 = container;
        if (winner != null) {
            winner.showSplash(container);
        }
    }

    @Override
    public int getBidPrice() {
        return winner != null ? winner.getBidPrice() : 1;
    }

    /** Picks the loaded unit with the highest bid, once. */
    public final synchronized void finishBidding() {
        if (biddingDone) {
            return;
        }
        biddingDone = true;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        for (BaseSplashAdapter adapter : loaded) {
            if (winner == null || adapter.getBidPrice() > winner.getBidPrice()) {
                winner = adapter;
            }
        }
        if (winner == null) {
            onAdError(new AdError2(99879, "no ad"));
            return;
        }
        for (BaseSplashAdapter adapter : loaded) {
            if (adapter == winner) {
                adapter.reportBidSuccess();
            } else {
                adapter.reportBidFail(1, winner.getBidPrice(), winner.platformName);
            }
        }
        onAdLoadSuccess();
        if (showWhenLoaded && container2 != null) {
            winner.showSplash(container2);
        }
    }

    /** Collects one unit's load result; the winner's later events go to the group's listener. */
    public class UnitListener implements SplashAdListener {
        public BaseSplashAdapter adapter;

        private synchronized void answer(boolean ok) {
            if (biddingDone) {
                return;
            }
            answered++;
            if (ok) {
                loaded.add(adapter);
            }
            if (answered >= adapters.size()) {
                finishBidding();
            }
        }

        @Override
        public void onSjmAdLoaded() {
            answer(true);
        }

        @Override
        public void onSjmAdError(AdError2 error) {
            if (adapter == winner) {
                onAdError(error);
            } else {
                answer(false);
            }
        }

        @Override
        public void onSjmAdShow() {
            onAdShow2();
        }

        @Override
        public void onSjmAdClicked() {
            onAdClick2();
        }

        @Override
        public void onSjmAdTickOver() {
            onAdTickOver();
        }

        @Override
        public void onSjmAdDismissed() {
            onAdDismiss();
        }

        @Override
        public void onSjmAdLoadTimeOut() {
            answer(false);
        }
    }
}
