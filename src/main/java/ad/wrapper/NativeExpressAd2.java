/*
 * Picks one native express unit of a placement from the ad config, with no bidding, and renders it
 * into the given container. The constructor builds the first configured unit, and load attaches
 * the express listener before loading it. Each failed unit's id is recorded, and the next config
 * excludes all recorded ids. When none is left, the failure reaches the listener.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.HashSet;

import ad.beizi.BeiziNativeExpressAd;
import ad.sigbd.SigBdNativeExpressAd;
import ad.ww.WwNativeExpressAd;
import adapter.AdAdapter;
import ads2.BaseAdapter2;
import ads2.ExtraConfigurable;
import adviews.ExpressAdAdapter;
import api.AdError2;
import api.NativeExpressAdListener;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;

/**
 * Native express ad of one placement without bidding: its units are tried one after another
 * until one loads; each unit is tried once.
 */
public class NativeExpressAd2 extends BaseAdapter2 implements AdAdapter.AdErrorCallback {
    public BaseAdapter2 adapter;
    /**
     * Holds the ids of units that have already failed. An id is added only after its failure.
     */
    public final HashSet<String> requestedUnitIds = new HashSet<>();

    public NativeExpressAd2(Activity activity, String posId, NativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
        loadAdapter(AdManager.getInstance().getAdConfig(posId, slotId));
    }

    /**
     * Clears the current unit before building the next one. A null or invalid setting, or a
     * platform other than the five handled, leaves adapter null.
     */
    public final void loadAdapter(AdSettings setting) {
        adapter = null;
        if (setting == null || !setting.isValid()) {
            return;
        }
        if ("TT".equals(setting.platform)) {
            // Every platform adapter gets this wrapper's listener and container, so whichever unit
            // loads draws into the same view.
            adapter = new app.ads.NativeExpressAd2(getActivity(), setting.adId, listener5, adContainer3);
        } else if ("sigbd".equals(setting.platform)) {
            adapter = new SigBdNativeExpressAd(getActivity(), setting.adId, listener5, adContainer3);
        } else if ("ww".equals(setting.platform)) {
            adapter = new WwNativeExpressAd(getActivity(), setting.adId, listener5, adContainer3);
        } else if ("beizi".equals(setting.platform)) {
            adapter = new BeiziNativeExpressAd(getActivity(), setting.adId, listener5, adContainer3);
        } else if ("xfly".equals(setting.platform)) {
            adapter = new ExpressAdAdapter(getActivity(), setting.adId, listener5, adContainer3);
        }
        if (adapter == null) {
            return;
        }
        if (adapter instanceof ExtraConfigurable) {
            ((ExtraConfigurable) adapter).applyExtendParams(setting.params);
        }
        adapter.setState(setting.needUp);
        adapter.startAd(setting.platform, posId);
        // This callback is the path by which a unit's failure comes back to onLoadFailed.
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
            // With no usable unit, load fails at once with code 999999.
            onSjmAdError(new AdError2(999999, "no ad unit for this placement"));
            return;
        }
        // The listener is set on each load, so a unit built after a failure gets it too.
        adapter.setAdListener(expressListener);
        adapter.setMuted(closeOnClick);
        adapter.load();
    }

    @Override
    public void show() {
        // Unlike load, show without a unit does nothing and reports nothing.
        if (adapter != null) {
            adapter.show();
        }
    }

    @Override
    public int getEcpm() {
        return adapter != null ? adapter.getEcpm() : 1;
    }

    @Override
    public void onLoadFailed(String adId, String platform, AdError2 error) {
        // An empty or repeated id ends the chain with this error. Without this check a config that
        // offers the same unit again would loop forever.
        if (TextUtils.isEmpty(adId) || requestedUnitIds.contains(adId)) {
            onSjmAdError(error);
            return;
        }
        requestedUnitIds.add(adId);
        // The failing unit's platform goes along with the exclusion set. If nothing remains,
        // adapter becomes null and the original error is forwarded.
        loadAdapter(AdManager.getInstance().getAdConfigExcluding(posId, slotId, requestedUnitIds, platform));
        if (adapter == null) {
            onSjmAdError(error);
        } else {
            load();
        }
    }
}
