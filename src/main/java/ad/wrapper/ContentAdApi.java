/*
 * Wraps a content-page ad: the constructor looks up the ContentAD setting for the unit and builds
 * a KsContentPageSlot or FragmentHost adapter according to the setting's platform string.
 * attachPage and setPageIndex forward to that adapter. There is no fallback lookup here; an
 * invalid setting only reports through forwardError and leaves adapter null, so both forwarded
 * calls do nothing.
 */
package ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import ad.view.PagerCallback;
import ads2.ContentPageBase;
import app.ads.ks.KsContentPageSlot;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import app.ui.fragment.FragmentHost;
import api.AdError2;
import ad.listener.ContentAdListener;
import sdk.config.ConfigStore;

public  class ContentAdApi extends ContentPageBase implements
    PagerCallback {
  public static final String TAG = "";
  public ContentPageBase adapter;

  public ContentAdApi(Activity activity, ContentAdListener contentAdListener,
                      String adUnitId) {
    super(activity, contentAdListener, adUnitId);
    ConfigStore.getInstance().removeConfig(adUnitId);
    AdSettings adSetting = AdManager.getInstance().getAdConfig(adUnitId, "ContentAD");
    if (adSetting == null || !adSetting.isValid()) {
      // Code 999999 marks a missing or invalid setting; nothing else is built afterwards.
      forwardError(new AdError2(999999, "未找到广告位"));
    } else {
      Log.i(TAG, adSetting.platform);
      Log.i(TAG, adSetting.adId);
      if (adSetting.platform.equals("")) {
        Log.d("test", "");
        // initSwitch of 1 initialises platforms first, using pm_appid from params when it is
        // readable and non-empty, otherwise initAllPlatforms.
        if (adSetting.initSwitch == 1) {
          String pm_appid = "";
          try {
            pm_appid = adSetting.params.getString("pm_appid");
          } catch (Throwable e) {
          }

          if (TextUtils.isEmpty(pm_appid)) {
            AdPlatformInitializer.initAllPlatforms(activity.getApplicationContext());
          } else {
            AdPlatformInitializer.initWithAppId(activity.getApplicationContext(), pm_appid);
          }
        }
        adapter = new KsContentPageSlot(activity, contentAdListener, adSetting.adId);
      } else if (adSetting.platform.equals("")) {
        Log.d("test", "");
        adapter = new FragmentHost(activity, contentAdListener, adSetting.adId);
      }
    }
  }

  @Override
  public void attachPage(int containerId, FragmentManager fragmentManager) {
    if (adapter != null) {
      adapter.attachPage(containerId, fragmentManager);
    }
  }

  @Override
  public void setPageIndex(int index) {
    if (adapter != null) {
      adapter.setPageIndex(index);
    }
  }
}
