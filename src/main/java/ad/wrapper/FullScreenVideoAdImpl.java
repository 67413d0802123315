/*
 * Selects and drives a full-screen video adapter for one position, following the banner wrapper's
 * pattern but without a container. The constructor looks up the setting and calls loadAdapter,
 * which builds the adapter for the platform string, applies the setting and registers this object
 * as its error callback. onLoadFailed records the failed unit and requestAd looks up a setting
 * excluding all recorded units, rebuilds the adapter and calls onPrepare. getLimit, onPrepare and
 * onDisplay forward to the current adapter.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import ad.baidu.BaiduFullScreenVideoAd;
import ad.gdt.GdtPackageChecker;
import ad.gdt.InterstitialAd2;
import app.ads.AdConfigBase;
import app.ads.FullScreenVideoAd2;
import app.ads.ks.KsFullScreenVideoSlot;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import app.ads3.InterstitialVideoAd;
import ads2.ExtraConfigurable;
import ads2.FullScreenAdBase;
import ad.yx.YxFullScreenAdapter;
import api.AdError2;
import api.FullScreenAdParams;
import adapter.AdAdapter.AdErrorCallback;
import sdk.config.ConfigStore;
import ad.sigbd.SigbdFullScreenAdapter;
import ad.sig.SigFullScreenAdapter;
import ad.sjm.SjmFullScreenAdapter;

public class FullScreenVideoAdImpl extends FullScreenAdBase implements
    AdErrorCallback {
  public FullScreenAdBase adapter;
  public HashSet<String> requestedUnitIds;
  /**
   * Becomes true once a fallback error has gone to listener3; nothing here resets it, and it stops
   * requestAd from preparing.
   */
  public boolean adErrorReported;

  public FullScreenVideoAdImpl(Activity activity,
                               String adUnitId, FullScreenAdParams params) {
    super(activity, adUnitId, params);
    if (requestedUnitIds == null) {
      requestedUnitIds = new HashSet<>();
    }
    ConfigStore.getInstance().removeConfig(adUnitId);
    AdSettings adSetting = AdManager.getInstance().getAdConfig(adUnitId, slotId);
    loadAdapter(adSetting, null);
  }

  @Override
  public int getLimit() {
    if (adapter != null) {
      return adapter.getLimit();
    }
    // Limit of 1 when no adapter has been built.
    return 1;
  }

  @Override
  public void onPrepare() {
    if (adapter != null) {
      adapter.onPrepare();
    }
  }

  @Override
  public void onDisplay() {
    if (adapter != null) {
      adapter.onDisplay();
    }
  }

  public final void loadAdapter(AdSettings adSetting, AdError2 adError) {
    // A non-null adError means a fallback lookup found nothing, so the original failure goes to
    // listener3; a null one means the first lookup failed and code 999999 is raised.
    if (adSetting == null || !adSetting.isValid()) {
      if (adError != null) {
        adErrorReported = true;
        listener3.onSjmAdError(adError);
      } else {
        onSjmAdError(new AdError2(999999, "未找到广告位"));
      }
    } else {
      // First matching branch wins; unlike the banner wrapper, these adapters take no container.
      if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + adSetting.adId);
        GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
        adapter = new InterstitialAd2(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + adSetting.adId);
        GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
        adapter = new InterstitialAd2(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.ks=" + adSetting.adId);
        // initSwitch of 1 initialises platforms first, with a readable, non-empty pm_appid or else
        // initAllPlatforms.
        if (adSetting.initSwitch == 1) {
          String pm_appid = "";
          try {
            pm_appid = adSetting.params.getString("pm_appid");
          } catch (Throwable e) {
          }
          if (TextUtils.isEmpty(pm_appid)) {
            AdPlatformInitializer.initAllPlatforms(getActivity().getApplicationContext());
          } else {
            AdPlatformInitializer.initWithAppId(getActivity().getApplicationContext(), pm_appid);
          }
        }
        adapter = new KsFullScreenVideoSlot(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("TT")) {
        Log.d("test", "SjmFullScreenVideoAdApi.tt=" + adSetting.adId);
        AdConfigBase.checkPlatformConfig(getActivity(), "", "");
        adapter = new FullScreenVideoAd2(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        adapter = new ad.csj.FullScreenVideoAd2(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.yx=" + adSetting.adId);
        adapter = new YxFullScreenAdapter(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.BD=" + adSetting.adId);
        adapter = new BaiduFullScreenVideoAd(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("sigbd")) {
        Log.d("test", "SjmFullScreenVideoAdApi.sigbd=" + adSetting.adId);
        adapter = new SigbdFullScreenAdapter(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.sig=" + adSetting.adId);
        adapter = new SigFullScreenAdapter(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "SjmFullScreenVideoAdApi.Sjm=" + adSetting.adId);
        adapter = new SjmFullScreenAdapter(getActivity(), adSetting.adId, listener3);
      } else if (adSetting.platform.equals("")) {
        // unitId stays empty when params is null or the key is absent.
        String unitId = "";
        try {
          if (adSetting.params != null) {
            unitId = adSetting.params.optString("unitID");
          }
        } catch (Exception e) {

        }
        adapter = new InterstitialVideoAd(getActivity(), adSetting.adId, unitId, listener3);
      }
      // Local copy of the field; the cast below still reads the field, which holds the same
      // object.
      FullScreenAdBase adapter = this.adapter;
      if (adapter != null) {
        if (ExtraConfigurable.class.isAssignableFrom(adapter.getClass())) {
          ((ExtraConfigurable) this.adapter).applyExtendParams(adSetting.params);
        }
        // Same setup as the banner wrapper minus setShowMode: state from needUp, platform and
        // posId to startAd, this as error listener, ready only when confirmDialog is 1.
        adapter.setState(adSetting.needUp);
        adapter.startAd(adSetting.platform, posId);
        adapter.setErrorListener(this);
        adapter.setLoading(true);
        adapter.setReady(adSetting.confirmDialog == 1);
        // setExtraData failures are swallowed so they can't abort the setup.
        try {
          if (adSetting.params != null) {
            adapter.setExtraData(adSetting.params);
          }
        } catch (Throwable e) {
        }
      } else {
        Log.d("test", "SjmSplashAdApi.adapter == null");
      }
    }
  }

  // Each unit is tried only once; a repeated unit reports the error instead
  @Override
  public void onLoadFailed(String adUnitId, String adPlatform, AdError2 adError) {
    if (requestedUnitIds.contains(adUnitId)) {
      onSjmAdError(adError);
    } else {
      // Recorded before requestAd so the excluding lookup already skips this unit.
      requestedUnitIds.add(adUnitId);
      requestAd(adUnitId, adPlatform, adError);
    }
  }

  public final void requestAd(String adUnitId, String adPlatform, AdError2 adError) {
    AdSettings adConfig = AdManager.getInstance().getAdConfigExcluding(posId, slotId,
        requestedUnitIds, adPlatform);
    loadAdapter(adConfig, adError);
    // When the lookup found nothing, adapter may still be the failed one, so adErrorReported is
    // checked as well as null.
    if (!adErrorReported && adapter != null) {
      onPrepare();
    }
  }
}
