/*
 * Picks one reward video unit of a placement from the ad config, with no bidding, and passes load
 * and show through to it. The constructor builds the first unit for slot "rewardVideo", which
 * AdAdapter sets before the call. A unit that fails while loading calls reportError, which clears
 * its loading flag and calls onLoadFailed here with that unit's id. The wrapper then builds the
 * next unit that is not yet excluded and loads it, until none is left.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashSet;

import ad.baidu.BaiduRewardVideoAdapter;
import adapter.AdAdapter;
import api.AdConfig;
import api.AdError2;
import app.ads.ks.KsRewardVideoAdapter;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import ads2.ExtraConfigurable;
import sjmad.SjmRewardVideoAdapter;

/**
 * Reward video of one placement without bidding: the units of the placement are tried one
 * after another until one loads; each unit is tried once.
 */
public class RewardVideoAd2 extends AdAdapter implements AdAdapter.AdErrorCallback {
    public AdAdapter adapter;
    /**
     * Holds the ids of units that have already failed. Each id comes from the unit's posId, which
     * is the setting's adId passed to its constructor.
     */
    public final HashSet<String> requestedUnitIds = new HashSet<>();

    public RewardVideoAd2(Activity activity, String posId, AdConfig listener, boolean volumeOn) {
        super(activity, posId, listener, volumeOn);
        loadAdapter(AdManager.getInstance().getAdConfig(posId, slotId), null);
    }

    /**
     * Clears the current unit, then builds one for "TT", "ks", "BD", "Sjm" or "MTG". Any other
     * platform, or a null or invalid setting, leaves adapter null.
     */
    public final void loadAdapter(AdSettings setting, AdError2 error) {
        adapter = null;
        if (setting == null || !setting.isValid()) {
            return;
        }
        if ("TT".equals(setting.platform)) {
            adapter = new app.ads.RewardVideoAd2(getActivity(), setting.adId, rewardListener, volumeOn);
        } else if ("ks".equals(setting.platform)) {
            adapter = new KsRewardVideoAdapter(getActivity(), setting.adId, rewardListener, volumeOn);
        } else if ("BD".equals(setting.platform)) {
            adapter = new BaiduRewardVideoAdapter(getActivity(), setting.adId, rewardListener, volumeOn);
        } else if ("Sjm".equals(setting.platform)) {
            adapter = new SjmRewardVideoAdapter(getActivity(), setting.adId, rewardListener, volumeOn);
        } else if ("MTG".equals(setting.platform)) {
            // An MTG unit also needs unitID from params; without params it gets an empty string.
            String unitId = setting.params == null ? "" : setting.params.optString("unitID");
            adapter = new app.ads3.RewardVideoAd2(getActivity(), setting.adId, unitId, rewardListener, volumeOn);
        }
        if (adapter == null) {
            return;
        }
        if (adapter instanceof ExtraConfigurable) {
            ((ExtraConfigurable) adapter).applyExtendParams(setting.params);
        }
        adapter.setState(setting.needUp);
        adapter.startAd(setting.platform, posId);
        adapter.setErrorListener(this);
        // Because the loading flag is set, the unit's first error is sent to onLoadFailed rather
        // than to the reward listener.
        adapter.setLoading(true);
        adapter.setReady(setting.confirmDialog == 1);
        if (setting.params != null) {
            adapter.setExtraData(setting.params);
        }
        // Copies the user id, reward amount and name, and media extra to each new unit, so a
        // fallback unit carries the same reward as the first one.
        adapter.setScene(userId);
        adapter.setAdCount(rewardAmount);
        adapter.setPosId(rewardName);
        adapter.setExtra(mediaExtra);
    }

    @Override
    public void loadAd() {
        if (adapter == null) {
            onSjmAdError(new AdError2(999999, "no ad unit for this placement"));
            return;
        }
        // These are copied again here because they may be set on the wrapper after construction,
        // and only values present at load time reach the unit.
        adapter.setScene(userId);
        adapter.setAdCount(rewardAmount);
        adapter.setPosId(rewardName);
        adapter.setExtra(mediaExtra);
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        if (adapter == null) {
            reportNotLoaded();
        } else {
            adapter.showAd();
        }
    }

    @Override
    public int getEcpm() {
        return adapter != null ? adapter.getEcpm() : 1;
    }

    @Override
    public void onLoadFailed(String adId, String platform, AdError2 error) {
        // An empty or already-tried id ends the chain with the current error, so no unit is loaded
        // twice.
        if (TextUtils.isEmpty(adId) || requestedUnitIds.contains(adId)) {
            onSjmAdError(error);
            return;
        }
        requestedUnitIds.add(adId);
        loadAdapter(AdManager.getInstance().getAdConfigExcluding(posId, slotId, requestedUnitIds, platform), error);
        if (adapter == null) {
            onSjmAdError(error);
        } else {
            // Calls the unit's loadAd directly because loadAdapter has just copied the reward
            // fields. For example, units A and B: A fails and B loads; if B then fails, no unit is
            // left and B's error goes to the listener.
            adapter.loadAd();
        }
    }
}
