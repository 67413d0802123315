package sdk.config;

import android.content.Context;

import app.ad.action.AppUtils;
import device.DeviceIds;

/**
 * The process name and device id that the SDK setup reads.
 */
public abstract class AppInfo {

    /**
     * Both methods return what the helpers give for this context, unchanged.
     */
    public static String getProcessName(Context context) {
        return AppUtils.getProcessName(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceIds.getDeviceId(context);
    }
}
