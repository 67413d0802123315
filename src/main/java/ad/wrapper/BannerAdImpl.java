/*
 * Picks and drives one banner adapter per ad position. The constructor looks up the configured
 * setting and calls loadAdapter, which builds the adapter matching the setting's platform string
 * and pushes state, position, show mode, the error callback and extra params into it. loadAd,
 * setContainer and onStateChanged then forward to whichever adapter is current. When an adapter's
 * failure comes back through onLoadFailed, the unit id is recorded and requestAd asks AdManager
 * for another setting that skips every recorded id, rebuilds the adapter and loads it again,
 * keeping the same container.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashSet;

import ad.gdt.GdtPackageChecker;
import ad.view.BannerAd;
import ads2.BannerAdLoader;
import ads2.ExtraConfigurable;
import adviews.ExpressAdView;
import app.ads.AdConfigBase;
import app.ads.BannerExpressAd;
import app.ads.ks.KsFeedAdSlot;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import ad.csj.ExpressBannerAd;
import ad.baidu.BaiduFeedAd;
import ad.yx.YxBannerAdapter;
import api.AdError2;
import api.AdParams;
import adapter.AdAdapter.AdErrorCallback;
import sdk.config.ConfigStore;
import ad.sigbd.SigbdBannerAdapter;
import ad.sjm.LoadTypeBannerAdapter;

public class BannerAdImpl extends BannerAdLoader implements AdErrorCallback, BannerAd {
  /**
   * Current working adapter; replaced on each successful loadAdapter and left unchanged when the
   * setting is missing or invalid or the platform string matches no branch.
   */
  public BannerAdLoader adapter;
  /**
   * Last container given to setContainer, kept so requestAd can hand it to a replacement adapter.
   */
  public ViewGroup adContainer;
  /**
   * Set once a fallback error has gone straight to listener2; requestAd then skips loadAd. Nothing
   * here resets it to false.
   */
  public boolean adErrorReported = false;
  /**
   * Unit ids that have already failed, passed to getAdConfigExcluding so later lookups skip them.
   */
  public HashSet<String> requestedUnitIds;

  /**
   * Delegates with a null container, so setContainer hands null to the adapter.
   */
  public BannerAdImpl(Activity activity, String adUnitId,
                      AdParams adParams) {
    this(activity, adUnitId, adParams, null);
  }

  @Override
  public void loadAd() {
    // Does nothing when no adapter was built, for example after an invalid setting.
    if (adapter != null) {
      adapter.loadAd();
    }
  }

  public final void loadAdapter(AdSettings adSetting, AdError2 adError) {
    // A non-null adError means a fallback lookup found nothing, so the earlier failure goes to
    // listener2; a null one means the first lookup from the constructor failed.
    if (adSetting == null || !adSetting.isValid()) {
      if (adError != null) {
        adErrorReported = true;
        Log.d("test", "SjmBannerAdApi.adapter == adError");
        listener2.onSjmAdError(adError);
      } else {
        // First lookup has no earlier error to pass on, so a not-found error with code 999999 is
        // raised instead.
        onSjmAdError(new AdError2(999999, "未找到广告位"));
      }
    } else {
      // Branches are tested in order and the first equals match wins; each one builds its adapter
      // with the inherited adContainer2 when that is set, otherwise without a container.
      if (adSetting.platform.equals("")) {
        Log.d("test", "");
        GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
        if (adContainer2 != null) {
          adapter = new ad.gdt.BannerAd(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new ad.gdt.BannerAd(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        GdtPackageChecker.reportGdtPackages(getActivity(), "", "");
        if (adContainer2 != null) {
          adapter = new ad.gdt.BannerAd(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new ad.gdt.BannerAd(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        // initSwitch of 1 initialises platforms before the adapter is built: with a readable,
        // non-empty pm_appid it uses that id, otherwise initAllPlatforms.
        if (adSetting.initSwitch == 1) {

          String pm_appid = "";
          // Any failure reading the key, including null params, is swallowed and leaves pm_appid
          // empty, which sends control to initAllPlatforms.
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
        if (adContainer2 != null) {
          adapter =
              new KsFeedAdSlot(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new KsFeedAdSlot(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        if (adContainer2 != null) {
          adapter = new ExpressBannerAd(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new ExpressBannerAd(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("TT")) {
        Log.d("test", "");
        AdConfigBase.checkPlatformConfig(getActivity(), "", "");
        if (adContainer2 != null) {
          adapter =
              new BannerExpressAd(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new BannerExpressAd(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        if (adContainer2 != null) {
          adapter = new YxBannerAdapter(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new YxBannerAdapter(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        // load_type stays 0 when params is null or the key can't be read as an int.
        int loadType = 0;
        try {
          if (adSetting.params != null) {
            loadType = adSetting.params.getInt("load_type");
          }
        } catch (Exception e) {

        }


        if (adContainer2 != null) {
          adapter = new LoadTypeBannerAdapter(getActivity(), adSetting.adId, listener2,
              adContainer2, loadType);
        } else {
          adapter = new LoadTypeBannerAdapter(getActivity(), adSetting.adId, listener2, loadType);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        if (adContainer2 != null) {
          adapter = new BaiduFeedAd(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new BaiduFeedAd(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("sigbd")) {
        Log.d("test", "SjmBannerAdApi.sigbd");
        if (adContainer2 != null) {
          adapter = new SigbdBannerAdapter(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new SigbdBannerAdapter(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("xfly")) {
        Log.d("test", "SjmBannerAdApi.xfly");
        if (adContainer2 != null) {
          adapter = new ExpressAdView(getActivity(), adSetting.adId, listener2, adContainer2);
        } else {
          adapter = new ExpressAdView(getActivity(), adSetting.adId, listener2);
        }
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        // unitID stays empty when params is null; optString covers a missing key.
        String unitID = "";
        try {
          if (adSetting.params != null) {
            unitID = adSetting.params.optString("unitID");
          }
        } catch (Exception e) {

        }
        if (adContainer2 == null) {
          adapter = new app.ads3.BannerAd(getActivity(), adSetting.adId, unitID, listener2);
        } else {
          adapter = new app.ads3.BannerAd(getActivity(), adSetting.adId, unitID, listener2, adContainer2);
        }
      }
      // Setup applied to each newly built adapter: startAd gets the platform and this wrapper's
      // posId, and registering this as error listener lets the adapter's failures reach
      // onLoadFailed.
      if (this.adapter != null) {
        // Only adapters implementing ExtraConfigurable receive the extend params.
        if (ExtraConfigurable.class.isAssignableFrom(this.adapter.getClass())) {
          ((ExtraConfigurable) this.adapter).applyExtendParams(adSetting.params);
        }
        adapter.setState(adSetting.needUp);
        adapter.startAd(adSetting.platform, this.posId);
        adapter.setShowMode(adSetting.showCount);
        adapter.setErrorListener(this);
        adapter.setLoading(true);
        // Ready is true only when confirmDialog equals 1.
        adapter.setReady(adSetting.confirmDialog == 1);
        try {
          // A failing setExtraData is swallowed so it can't abort the setup above.
          if (adSetting.params != null) {
            adapter.setExtraData(adSetting.params);
          }
        } catch (Throwable e) {
        }
      } else {
        Log.d("test", "SjmBannerAdApi.adapter == null");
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
    // Passes posId, slotId, all failed unit ids and the failed platform, so a null or invalid
    // result sends loadAdapter into its error branch.
    AdSettings adConfig = AdManager.getInstance().getAdConfigExcluding(posId, slotId,
        requestedUnitIds, adPlatform);
    loadAdapter(adConfig, adError);
    // The rebuilt adapter gets the same container the previous one had.
    setContainer(adContainer);
    // When no setting was left, the error is already reported and adapter still holds the failed
    // one, so loading is skipped.
    if (!adErrorReported) {
      Log.d("test", "SjmBannerAdApi.adapter == adError=false");
      loadAd();
    }
  }

  public BannerAdImpl(Activity activity, String adUnitId,
                      AdParams adParams, ViewGroup container) {
    super(activity, adUnitId, adParams);
    // The field has no initialiser, so the set is created here.
    if (requestedUnitIds == null) {
      requestedUnitIds = new HashSet<>();
    }
    ConfigStore.getInstance().removeConfig(adUnitId);
    // The initial lookup passes a null error, so a missing setting raises the generic not-found
    // error.
    AdSettings adSetting = AdManager.getInstance().getAdConfig(adUnitId, slotId);
    loadAdapter(adSetting, null);
    setContainer(container);
  }

  @Override
  public void onStateChanged(int refreshInterval) {
    if (adapter != null) {
      adapter.onStateChanged(refreshInterval);
    }
  }

  @Override
  public void setContainer(ViewGroup container) {
    // Stored even without an adapter so a later requestAd can apply it.
    adContainer = container;
    if (adapter != null) {
      adapter.setContainer(container);
    }
  }
}
