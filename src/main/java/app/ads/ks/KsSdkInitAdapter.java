/*
 * Initializes KsAdSDK either from a JSON config or from a bare app id. Each of the three entry
 * points builds an SdkConfig with the app id, notifications and debug turned on, and attaches a
 * KsCustomController that forwards the SDK's device and permission queries to a DeviceInfo from
 * DeviceInfoProvider. It then calls KsAdSDK.init and start and returns true. init and initSdk also
 * read state_switch to set personal recommendation, and when a pkg key exists they store it in
 * SjmKsContext and call BookInfo.popup before starting. An exception caught by the outer try, or a
 * null app id, leads to a false return.
 */
package app.ads.ks;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.torrino.sjmsdk.adSdk.ks.SjmKsContext;

import java.util.List;

import ads2.ActionTask;
import ad.gdt.GdtSdkInitializer;

import org.json.JSONObject;

import device.DeviceInfoProvider;

public class KsSdkInitAdapter extends ActionTask {
    public static final String TAG = GdtSdkInitializer.class.getSimpleName();

    public KsSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        // With no config or no context nothing is initialized and false is returned.
        if (config != null && getContext() != null) {
            try {

                // If appId is missing, getString throws; the outer catch logs the exception and
                // the method returns false.
                String objAppId = config.getString("appId");
                int state_switch = 0;
                // state_switch defaults to 0 when it is absent or not an int, and only 1 turns
                // personal recommendation off: 1 gives setPersonalRecommend(false), while 0 or 2
                // give true.
                try {
                    state_switch = config.getInt("state_switch");
                } catch (Throwable e) {
                }
                KsAdSDK.setPersonalRecommend(state_switch != 1);
                Log.d("main", "SjmKsSdkInitAdapter.objAppId=" + objAppId);
                // debug(true) and showNotification(true) are fixed here and are not read from the
                // config.
                SdkConfig.Builder builder = new SdkConfig.Builder()
                        .appId(objAppId)
                        .showNotification(true) // 是否展示下载通知栏
                        .debug(true);
                try {
                    // The controller captures this one DeviceInfo object, so every later SDK query
                    // is answered by the same object.
                    DeviceInfoProvider.DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo();
                    // Each callback only delegates to the matching DeviceInfo method, so the
                    // answers to permission and identifier questions are decided there.
                    builder.customController(new KsCustomController() {
                        @Override
                        public boolean canReadLocation() {
                            return deviceInfo.canReadLocation();
                        }

                        @Override
                        public Location getLocation() {
                            return deviceInfo.getLocation();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            return deviceInfo.canUsePhoneState();
                        }

                        @Override
                        public String getImei() {
                            return deviceInfo.getImei();
                        }

                        @Override
                        public String[] getImeis() {
                            return deviceInfo.getImeis();
                        }

                        @Override
                        public String getAndroidId() {
                            return deviceInfo.getAndroidId();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return deviceInfo.canUseMacAddress();
                        }

                        @Override
                        public String getMacAddress() {
                            return deviceInfo.getMacAddress();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return deviceInfo.canUseOaid();
                        }

                        @Override
                        public String getOaid() {
                            return deviceInfo.getOaid();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return deviceInfo.canUseNetworkState();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return deviceInfo.canUseStoragePermission();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return deviceInfo.canReadInstalledPackages();
                        }

                        @Override
                        public List<String> getInstalledPackages() {
                            return deviceInfo.getInstalledPackages();
                        }
                    });
                } catch (Throwable ignored) {

                }
                // If fetching DeviceInfo failed, execution still reaches here and the SDK is built
                // without a custom controller. The check looks for a pkg key in the config.
                if (config.has("pkg")) {
                    String pkg = config.getString("pkg");
                    // The pkg value is stored on the SjmKsContext instance before KsAdSDK.init, so
                    // it is already set when the SDK starts.
                    SjmKsContext.getInstance(getContext()).packageName = pkg;
                    BookInfo.popup(getContext(), "", "");
                    // If pkg is present but objAppId is null, control skips the start and reaches
                    // the final return false.
                    if (objAppId != null) {
                        KsAdSDK.init(getContext(), builder.build());
                        KsAdSDK.start();
                        return true;
                    }
                } else if (objAppId != null) {
                    KsAdSDK.init(getContext(), builder.build());
                    KsAdSDK.start();
                    return true;
                }
            } catch (Throwable e) {
                Log.d("main", "SjmKsSdkInitAdapter.e=" + e.toString());
            }
        }
        return false;
    }

    /**
     * Takes the app id directly instead of from config. It neither sets personal recommendation
     * nor handles pkg, and a null id never reaches KsAdSDK.init.
     */
    public boolean initWithAppId(String objAppId) {
        // Only the context is checked here; config is neither needed nor read.
        if (getContext() != null) {
            try {
                SdkConfig.Builder builder = new SdkConfig.Builder()
                        .appId(objAppId)
                        .showNotification(true) // 是否展示下载通知栏
                        .debug(true);
                try {
                    // If the device lookup fails, the error is ignored and the SDK is built
                    // without a custom controller.
                    DeviceInfoProvider.DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo();
                    builder.customController(new KsCustomController() {
                        @Override
                        public boolean canReadLocation() {
                            return deviceInfo.canReadLocation();
                        }

                        @Override
                        public Location getLocation() {
                            return deviceInfo.getLocation();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            return deviceInfo.canUsePhoneState();
                        }

                        @Override
                        public String getImei() {
                            return deviceInfo.getImei();
                        }

                        @Override
                        public String[] getImeis() {
                            return deviceInfo.getImeis();
                        }

                        @Override
                        public String getAndroidId() {
                            return deviceInfo.getAndroidId();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return deviceInfo.canUseMacAddress();
                        }

                        @Override
                        public String getMacAddress() {
                            return deviceInfo.getMacAddress();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return deviceInfo.canUseOaid();
                        }

                        @Override
                        public String getOaid() {
                            return deviceInfo.getOaid();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return deviceInfo.canUseNetworkState();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return deviceInfo.canUseStoragePermission();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return deviceInfo.canReadInstalledPackages();
                        }

                        @Override
                        public List<String> getInstalledPackages() {
                            return deviceInfo.getInstalledPackages();
                        }
                    });
                } catch (Throwable ignored) {

                }
                Log.d("main", "SjmKsSdkInitAdapter.withappid=" + objAppId);
                // init and start run only for a non-null id; otherwise the method falls through to
                // return false.
                if (objAppId != null) {
                    KsAdSDK.init(getContext(), builder.build());
                    KsAdSDK.start();
                    return true;
                }
            } catch (Exception e) {
                // The outer catch takes only Exception, so an Error from the SDK calls propagates
                // to the caller instead of returning false.
                Log.d("main", "SjmKsSdkInitAdapter.e=" + e.toString());
            }
        }
        return false;
    }

    /**
     * Follows the same steps as init, with the pkg handling and the start written as two separate
     * steps. The outer catch takes only Exception, so an Error escapes instead of producing false.
     */
    public boolean initSdk() {
        if (config != null && getContext() != null) {
            try {
                // As in init, a missing appId throws and ends in the false return.
                String objAppId = config.getString("appId");
                int state_switch = 0;
                try {
                    state_switch = config.getInt("state_switch");
                } catch (Throwable e) {
                }
                // The same rule applies: only a state_switch of 1 disables personal
                // recommendation.
                KsAdSDK.setPersonalRecommend(state_switch != 1);
                SdkConfig.Builder builder = new SdkConfig.Builder()
                        .appId(objAppId)
                        .showNotification(true) // 是否展示下载通知栏
                        .debug(true);
                try {
                    // A failed lookup here also leaves the builder without a custom controller.
                    DeviceInfoProvider.DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo();
                    builder.customController(new KsCustomController() {
                        @Override
                        public boolean canReadLocation() {
                            return deviceInfo.canReadLocation();
                        }

                        @Override
                        public Location getLocation() {
                            return deviceInfo.getLocation();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            return deviceInfo.canUsePhoneState();
                        }

                        @Override
                        public String getImei() {
                            return deviceInfo.getImei();
                        }

                        @Override
                        public String[] getImeis() {
                            return deviceInfo.getImeis();
                        }

                        @Override
                        public String getAndroidId() {
                            return deviceInfo.getAndroidId();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return deviceInfo.canUseMacAddress();
                        }

                        @Override
                        public String getMacAddress() {
                            return deviceInfo.getMacAddress();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return deviceInfo.canUseOaid();
                        }

                        @Override
                        public String getOaid() {
                            return deviceInfo.getOaid();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return deviceInfo.canUseNetworkState();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return deviceInfo.canUseStoragePermission();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return deviceInfo.canReadInstalledPackages();
                        }

                        @Override
                        public List<String> getInstalledPackages() {
                            return deviceInfo.getInstalledPackages();
                        }
                    });
                } catch (Throwable ignored) {

                }
                Log.d("main", "SjmKsSdkInitAdapter.objAppId=" + objAppId);
                // The same pkg key test as in init.
                if (config.has("pkg")) {
                    String pkg = config.getString("pkg");
                    // The stored package name and the popup call happen before the SDK starts,
                    // whatever the app id is.
                    SjmKsContext.getInstance(getContext()).packageName = pkg;
                    BookInfo.popup(getContext(), "", "");
                }
                // The start happens whether or not pkg was present, which gives the same outcome
                // as the two branches in init.
                if (objAppId != null) {
                    KsAdSDK.init(getContext(), builder.build());
                    KsAdSDK.start();
                    return true;
                }
            } catch (Exception e) {
                Log.d("main", "SjmKsSdkInitAdapter.e=" + e.toString());
            }

        }
        return false;
    }
}
