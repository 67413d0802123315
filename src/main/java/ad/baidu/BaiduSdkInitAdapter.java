/*
 * Initializes the Baidu ad SDK from a JSON config. It reads appId, applies the personal-ads
 * switch, builds a BDAdConfig with download dialog parameters, copies device permission flags from
 * DeviceInfoProvider into MobadsPermissionSettings, and then calls init. init returns true only
 * when all of that runs without an exception; a null config or context returns false at once.
 */
package ad.baidu;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import org.json.JSONObject;

import ad.gdt.GdtSdkInitializer;
import ads2.ActionTask;
import device.DeviceInfoProvider;

public class BaiduSdkInitAdapter extends ActionTask {
    public static final String TAG = GdtSdkInitializer.class.getSimpleName();

    public BaiduSdkInitAdapter(Context cx, JSONObject config) {
        super(cx, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // getString throws JSONException when appId is missing, which the outer catch turns
            // into a false result.
            String appId = config.getString("appId");
            Log.d("main", "SjmBdSdkInitAdapter.objAppId=" + appId);
            int stateSwitch = 0;
            // state_switch is optional: a missing or non-integer value leaves stateSwitch at 0, so
            // setLimitPersonalAds receives false, and only the value 1 turns limiting on.
            try {
                stateSwitch = config.getInt("state_switch");
            } catch (Throwable e) {
            }
            MobadsPermissionSettings.setLimitPersonalAds(stateSwitch == 1);
            BDAdConfig.Builder builder = new BDAdConfig.Builder()
                    .setAppsid(appId);

            {
                // Both dialog settings are 0; the surrounding braces only scope the builder
                // variables.
                BDDialogParams.Builder dialogBuilder =
                        new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0);
                BDDialogParams params = dialogBuilder.build();
                builder.setDialogParams(params);
            }

            // The permission flags below are set between building the config and calling init.
            BDAdConfig bdAdConfig = builder.build(getContext());

            // Failures while reading device info are swallowed, so init still runs without those
            // permission flags being set.
            try {
                DeviceInfoProvider.DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo();
                MobadsPermissionSettings.setPermissionReadDeviceID(deviceInfo.canReadDeviceId());
                MobadsPermissionSettings.setPermissionAppList(deviceInfo.canReadAppList());
                MobadsPermissionSettings.setPermissionLocation(deviceInfo.canUseLocation());
                MobadsPermissionSettings.setPermissionStorage(deviceInfo.canUseStorage());
            } catch (Throwable e) {
            }

            // 初始化
            bdAdConfig.init();
            return true;
        } catch (Exception e) {
            // Any exception from the config read, the builders or init lands here, is logged, and
            // ends with false.
            Log.d("main", "SjmBdSdkInitAdapter.e=" + e.toString());
            return false;
        }
    }
}
