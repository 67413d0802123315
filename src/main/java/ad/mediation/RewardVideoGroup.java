package ad.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.adapter.AdRegistry;
import ad.adapter.CountdownTimer;
import ad.baidu.BaiduRewardVideoAdapter;
import adapter.AdAdapter;
import api.AdConfig;
import api.AdError2;
import app.ads.ks.KsRewardVideoAdapter;
import app.ads2.AdManager;
import ads2.ExtraConfigurable;
import sjmad.SjmRewardVideoAdapter;

/**
 * Reward video with bidding: every unit of the placement loads at once, and within 5 s the
 * loaded one with the highest bid wins; the others are told they lost.
 */
public class RewardVideoGroup extends AdAdapter {
    public final List<AdAdapter> adapters = new ArrayList<>();
    public final AdRegistry resultsMap = new AdRegistry();
    public AdAdapter loadedAd;
    public CountdownTimer timeoutTimer;
    public boolean biddingDone;
    private final List<AdAdapter> cachedAdapters = new ArrayList<>();

    public RewardVideoGroup(Activity activity, String posId, AdConfig listener, boolean volumeOn) {
        super(activity, posId, listener, volumeOn);
        for (AdManager.AdSettings setting : AdManager.getInstance().getAdConfigs(posId, slotId)) {
            createAd(setting);
        }
    }

    public final void createAd(AdManager.AdSettings setting) {
        if (setting == null || !setting.isValid()) {
            return;
        }
        UnitListener unit = new UnitListener(setting.adId);
        AdAdapter adapter = null;
        if ("TT".equals(setting.platform)) {
            adapter = new app.ads.RewardVideoAd2(getActivity(), setting.adId, unit, volumeOn);
        } else if ("ks".equals(setting.platform)) {
            adapter = new KsRewardVideoAdapter(getActivity(), setting.adId, unit, volumeOn);
        } else if ("BD".equals(setting.platform)) {
            adapter = new BaiduRewardVideoAdapter(getActivity(), setting.adId, unit, volumeOn);
        } else if ("Sjm".equals(setting.platform)) {
            adapter = new SjmRewardVideoAdapter(getActivity(), setting.adId, unit, volumeOn);
        } else if ("MTG".equals(setting.platform)) {
            String unitId = setting.params == null ? "" : setting.params.optString("unitID");
            adapter = new app.ads3.RewardVideoAd2(getActivity(), setting.adId, unitId, unit, volumeOn);
        }
        if (adapter == null) {
            return;
        }
        unit.adapter = adapter;
        if (adapter instanceof ExtraConfigurable) {
            ((ExtraConfigurable) adapter).applyExtendParams(setting.params);
        }
        adapter.setState(setting.needUp);
        adapter.startAd(setting.platform, posId);
        adapter.setReady(setting.confirmDialog == 1);
        if (setting.params != null) {
            adapter.setExtraData(setting.params);
        }
        adapters.add(adapter);
    }

    @Override
    public void loadAd() {
        if (adapters.isEmpty()) {
            onSjmAdError(new AdError2(999999, "no ad unit for this placement"));
            return;
        }
        for (AdAdapter adapter : adapters) {
            adapter.setScene(userId);
            adapter.setAdCount(rewardAmount);
            adapter.setPosId(rewardName);
            adapter.setExtra(mediaExtra);
            adapter.loadAd();
        }
        timeoutTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultsMap.getEntryCount() + resultsMap.getNameCount() >= adapters.size()) {
                    timeoutTimer.cancel();
                    finishBidding();
                }
            }

            @Override
            public void onFinish() {
                finishBidding();
            }
        });
        timeoutTimer.start();
    }

    /** Picks the loaded unit with the highest bid, once. */
    public final synchronized void finishBidding() {
        if (biddingDone) {
            return;
        }
        biddingDone = true;
        String bestId = null;
        int bestPrice = Integer.MIN_VALUE;
        for (Map.Entry<String, Integer> entry : resultsMap.getCounts().entrySet()) {
            if (entry.getValue() > bestPrice) {
                bestPrice = entry.getValue();
                bestId = entry.getKey();
            }
        }
        if (bestId == null) {
            onSjmAdError(new AdError2(99879, "no ad"));
            return;
        }
        loadedAd = (AdAdapter) resultsMap.getValues().get(bestId);
        for (Object value : resultsMap.getValues().values()) {
            AdAdapter adapter = (AdAdapter) value;
            if (adapter == loadedAd) {
                adapter.reportBidSuccess();
            } else {
                adapter.reportBidFail(1, bestPrice, loadedAd.platformName);
            }
        }
        if (rewardListener != null) {
            rewardListener.onSjmAdLoaded(bestId);
            if (cachedAdapters.contains(loadedAd)) {
                rewardListener.onSjmAdVideoCached();
            }
        }
    }

    @Override
    public void showAd() {
        if (loadedAd == null) {
            reportNotLoaded();
        } else {
            loadedAd.showAd();
        }
    }

    @Override
    public int getEcpm() {
        return loadedAd != null ? loadedAd.getEcpm() : 1;
    }

    /** Collects one unit's load result; the shown unit's events go to the group's listener. */
    public class UnitListener implements AdConfig {
        public final String adId;
        public AdAdapter adapter;

        public UnitListener(String adId) {
            this.adId = adId;
        }

        @Override
        public void onSjmAdLoaded(String id) {
            resultsMap.putValue(adId, adapter.getBidPrice(), adapter);
        }

        @Override
        public void onSjmAdError(AdError2 error) {
            if (adapter == loadedAd && rewardListener != null) {
                rewardListener.onSjmAdError(error);
            } else {
                resultsMap.addName(adId);
            }
        }

        @Override
        public void onSjmAdShow() {
            if (rewardListener != null) rewardListener.onSjmAdShow();
        }

        @Override
        public void onSjmAdClicked() {
            if (rewardListener != null) rewardListener.onSjmAdClicked();
        }

        @Override
        public void onSjmAdClosed() {
            if (rewardListener != null) rewardListener.onSjmAdClosed();
        }

        @Override
        public void onSjmAdVideoError(AdError2 error) {
            if (rewardListener != null) rewardListener.onSjmAdVideoError(error);
        }

        @Override
        public void onSjmAdVideoCached() {
            synchronized (RewardVideoGroup.this) {
                if (!biddingDone) {
                    cachedAdapters.add(adapter);
                    return;
                }
            }
            if (adapter == loadedAd && rewardListener != null) rewardListener.onSjmAdVideoCached();
        }

        @Override
        public void onSjmAdVideoComplete() {
            if (rewardListener != null) rewardListener.onSjmAdVideoComplete();
        }

        @Override
        public void onSjmAdReward() {
            if (rewardListener != null) rewardListener.onSjmAdReward();
        }

        @Override
        public void onSjmAdRewardVerify(String tradeId, String key) {
            if (rewardListener != null) rewardListener.onSjmAdRewardVerify(tradeId, key);
        }

        @Override
        public void onSjmAdRewardVerifyResult(String tradeId, String key, boolean isSend) {
            if (rewardListener != null) rewardListener.onSjmAdRewardVerifyResult(tradeId, key, isSend);
        }
    }
}
