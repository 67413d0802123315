/*
 * Wraps a feed ad built on DuoYouBaseAd. The constructor stores the unit id, looks up its setting
 * and calls loadAdapter, which builds a DuoYouListAd when the platform string matches, then starts
 * it with the inherited placementId. onEvent and onIndexChanged run the base behaviour first and
 * then forward to the adapter, while onEventWithValue only forwards.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;

import ad.view.EventCallback;
import ads.duoyou.DuoYouBaseAd;
import ads.duoyou.DuoYouListAd;
import app.ads2.AdManager;
import api.AdError2;
import adapi.AdListener2;
import sdk.config.ConfigStore;

public class FeedAdApi extends DuoYouBaseAd implements EventCallback {
  public static final String TAG = "";
  public DuoYouBaseAd adapter;
  public HashSet<String> requestedIds;
  public String unitId;
  public boolean hasFailed;

  public FeedAdApi(Activity activity, AdListener2 listener, String unitId) {
    super(activity, listener, unitId);
    if (requestedIds == null) {
      requestedIds = new HashSet<>();
    }
    this.unitId = unitId;
    hasFailed = false;

    ConfigStore.getInstance().removeConfig(unitId);
    AdManager.AdSettings adSetting = AdManager.getInstance().getAdConfig(unitId, "");
    loadAdapter(adSetting);
  }

  @Override
  public void onEventWithValue(String userId, int type) {
    if (adapter != null) {
      adapter.onEventWithValue(userId, type);
    }
  }

  @Override
  public void onEvent(String title) {
    super.onEvent(title);
    if (adapter != null) {
      adapter.onEvent(title);
    }
  }

  public final void loadAdapter(AdManager.AdSettings adSetting) {
    if (adSetting == null) {
      Log.d("test", "");
    } else {
      Log.d("test", "SjmDwAdApi.adConfig != null,adConfig.isValid()=" + adSetting.isValid());
    }

    // Two error codes: 999999 when no valid setting exists, 999997 when a valid setting names a
    // platform with no adapter here.
    if (adSetting == null || !adSetting.isValid()) {
      reportError(new AdError2(999999, "未找到广告位"));
    } else {
      Log.i(TAG, adSetting.platform);
      Log.i(TAG, adSetting.adId);
      if ("".equals(adSetting.platform)) {
        Log.d("test", "");
        adapter = new DuoYouListAd(getActivity(), adSetting.adId, listener);
      }
      if (adapter != null) {
        // start receives the platform and placementId, then setLoaded(true) marks the adapter as
        // loaded.
        adapter.start(adSetting.platform, placementId);
        adapter.setLoaded(true);
      } else {
        Log.d("test", "SjmDwAdApi.adapter == null");
        reportError(new AdError2(999997, "Platform not support..."));
      }
    }
  }

  @Override
  public void onIndexChanged(int index) {
    super.onIndexChanged(index);
    if (adapter != null) {
      adapter.onIndexChanged(index);
    }
  }
}
