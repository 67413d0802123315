/*
 * Starts an H5 interstitial through SjmConfig. The constructor builds an event logger, looks up
 * the setting for the unit and, when it is valid and the platform matches, logs Event_Start and
 * asks SjmConfig.getInstance() to load the H5 ad with the configured ad id and the caller's unit
 * id. A missing setting only shows a short toast. The activity is held through a WeakReference, so
 * getActivity can return null once it is collected.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import ad.view.InterstitialAdCallback;
import ads2.BaseAd;
import app.ads2.AdManager;
import app.ads2.AdManager.AdSettings;
import app.ads2.AdManager.AdSettings;
import adlog.AdLog;
import adlog.SimpleAdLog;
import com.torrino.sjmsdk.H5ContentListener;
import com.torrino.sjmsdk.SjmConfig;
import com.torrino.sjmsdk.SjmSdkCallBack;

public class InterstitialAdApi extends BaseAd implements
    InterstitialAdCallback {
  public static final String TAG = "";
  public SjmConfig sdkAd;
  public WeakReference<Activity> activityRef;
  public String unitId;
  public AdLog eventLogger;

  public InterstitialAdApi(Activity activity, SjmSdkCallBack sjmSdkCallBack,
                           H5ContentListener h5InterstitialAdListener, String adUnitId) {
    activityRef = new WeakReference<>(activity);

    // unitId has not been assigned yet, so the logger receives null for it.
    eventLogger = new SimpleAdLog(unitId, adUnitId);
    eventLogger.adType = "";
    AdSettings adSetting = AdManager.getInstance().getAdConfig(adUnitId, eventLogger.adType);

    if (adSetting == null || !adSetting.isValid()) {
      // No error callback here; the caller only sees a short toast.
      Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();
    } else {
      Log.i(TAG, adSetting.platform);
      Log.i(TAG, adSetting.adId);

      if (adSetting.platform.equals("")) {
        reportStart(adSetting.platform, adUnitId);
        loadSdkAd(activity, sjmSdkCallBack, h5InterstitialAdListener, adSetting.adId, adUnitId);
      }
    }
  }

  public Activity getActivity() {
    // Returns null when the reference was never set or the activity has been collected.
    if (activityRef != null) {
      return activityRef.get();
    }
    return null;
  }

  public final void loadSdkAd(Activity activity, SjmSdkCallBack sjmSdkCallBack,
                              H5ContentListener h5InterstitialAdListener,
                              String sjmAdUnitId, String adUnitId) {
    // Stored in sdkAd, then asked to load with both the configured ad id and the caller's unit id.
    sdkAd = SjmConfig.getInstance();
    sdkAd.loadH5Ad(activity, h5InterstitialAdListener, sjmSdkCallBack, sjmAdUnitId,
        adUnitId);
  }

  /**
   * Fills platform and unit id into the logger, marks Event_Start, then hands the logger to
   * loadIfEnabled with the possibly-null activity.
   */
  public void reportStart(String platform, String adUnitId) {
    eventLogger.sjmPm = platform;
    eventLogger.adId = adUnitId;
    eventLogger.setEvent("Event_Start", "");
    super.loadIfEnabled(getActivity(), eventLogger);
  }
}
