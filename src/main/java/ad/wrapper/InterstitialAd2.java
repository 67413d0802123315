/*
 * Picks one interstitial unit of a placement from the ad config, with no bidding, and passes load
 * and show through to it. The constructor builds the first configured unit. When a unit fails,
 * onLoadFailed records its id, asks AdManager for a config that excludes every recorded id, and
 * loads that unit. This goes on until no unit is left, and then the last error goes to the
 * listener.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashSet;

import ad.sigbd.SigBdInterstitialAd;
import ad.ww.WwInterstitialImageAd;
import ad.ww.WwInterstitialVideoAd;
import adapter.AdAdapter;
import adcore.InterstitialAdListener;
import ads2.BaseInterstitialAd;
import ads2.ExtraConfigurable;
import adviews.FeedAdView;
import api.AdError2;
import app.ads.CachedFullScreenVideoAd;
import app.ads.InteractionExpressAd;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;

/**
 * Interstitial ad of one placement without bidding: its units are tried one after another until
 * one loads; each unit is tried once.
 */
public class InterstitialAd2 extends BaseInterstitialAd implements AdAdapter.AdErrorCallback {
    public BaseInterstitialAd adapter;
    /**
     * Holds the ids of units that have already failed. An id is added only after its failure, so
     * the first unit is not in the set while it loads.
     */
    public final HashSet<String> requestedUnitIds = new HashSet<>();

    public InterstitialAd2(Activity activity, String posId, InterstitialAdListener listener) {
        super(activity, posId, listener);
        loadAdapter(AdManager.getInstance().getAdConfig(posId, slotId));
    }

    /**
     * Always drops the previous unit first, so a null or invalid setting, or a platform not
     * handled here, leaves adapter null.
     */
    public final void loadAdapter(AdSettings setting) {
        adapter = null;
        if (setting == null || !setting.isValid()) {
            return;
        }
        if ("TT".equals(setting.platform)) {
            // A "TT" unit becomes an interaction ad when params has a nonzero is_chapin, and a
            // cached full-screen video otherwise, including when there are no params.
            boolean interaction = setting.params != null && setting.params.optInt("is_chapin") != 0;
            adapter = interaction ? new InteractionExpressAd(getActivity(), setting.adId, listener4)
                    : new CachedFullScreenVideoAd(getActivity(), setting.adId, listener4);
        } else if ("ww".equals(setting.platform)) {
            // A "ww" unit takes the video interstitial only when videoimg is exactly 1.
            boolean video = setting.params != null && setting.params.optInt("videoimg") == 1;
            adapter = video ? new WwInterstitialVideoAd(getActivity(), setting.adId, listener4)
                    : new WwInterstitialImageAd(getActivity(), setting.adId, listener4);
        } else if ("sigbd".equals(setting.platform)) {
            adapter = new SigBdInterstitialAd(getActivity(), setting.adId, listener4);
        } else if ("xfly".equals(setting.platform)) {
            adapter = new FeedAdView(getActivity(), setting.adId, listener4);
        }
        if (adapter == null) {
            return;
        }
        if (adapter instanceof ExtraConfigurable) {
            ((ExtraConfigurable) adapter).applyExtendParams(setting.params);
        }
        adapter.setState(setting.needUp);
        adapter.startAd(setting.platform, posId);
        adapter.setShowMode(setting.showCount);
        // Registering this wrapper as the unit's error callback is what routes the unit's failures
        // into onLoadFailed below.
        adapter.setErrorListener(this);
        adapter.setLoading(true);
        adapter.setReady(setting.confirmDialog == 1);
        if (setting.params != null) {
            adapter.setExtraData(setting.params);
        }
    }

    @Override
    public void load() {
        if (adapter == null) {
            // Reached when the config gave no usable unit: the failure goes out with code 999999.
            onSjmAdError(new AdError2(999999, "no ad unit for this placement"));
            return;
        }
        adapter.setMuted(autoShow2);
        adapter.load();
    }

    @Override
    public void show() {
        if (adapter == null) {
            reportNotLoaded();
        } else {
            adapter.show();
        }
    }

    @Override
    public int getEcpm() {
        return adapter != null ? adapter.getEcpm() : 1;
    }

    @Override
    public void onLoadFailed(String adId, String platform, AdError2 error) {
        // An empty id can't be excluded, and a repeated id means the config offered a unit that
        // was already tried. Either case ends the chain with this error instead of looping.
        if (TextUtils.isEmpty(adId) || requestedUnitIds.contains(adId)) {
            onSjmAdError(error);
            return;
        }
        requestedUnitIds.add(adId);
        // Example with units A and B: A fails, the set becomes {A} and B is built and loaded. B
        // fails, the set becomes {A, B}, no config is left, adapter is null and B's error is
        // forwarded.
        loadAdapter(AdManager.getInstance().getAdConfigExcluding(posId, slotId, requestedUnitIds, platform));
        if (adapter == null) {
            onSjmAdError(error);
        } else {
            load();
        }
    }
}
