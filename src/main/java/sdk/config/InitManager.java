/*
 * Starts SDK setup in two phases. init stores the caller's context, app id, permission list and
 * listener, sets up the x library and SdkConfig.appId, and then launches DeviceIdTask to look up
 * the device id off the main thread. When the task finishes, onDeviceIdReady stores the id and,
 * unless it is null or listed in permissions, hands context, appId and listener to
 * AdReporter.initSdk. init must run first, because the callback reads the fields it sets.
 */
package sdk.config;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Arrays;

import com.torrino.sjmsdk.AdSdk;
import com.torrino.sjmsdk.SdkConfig;
import com.torrino.sjmsdk.SjmSdk;

import ads.loader.AdReporter;
import sjm.xuitls.x;

public class InitManager implements DeviceIdCallback {

    public Context context;
    public String appId;
    public String[] permissions;
    public String deviceId;
    private SjmSdk.InitListener initListener;

    public static InitManager instance;

    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void init(Context context, String appId, String[] permissions, AdSdk.InitListener initListener) {
        this.context = context;
        this.appId = appId;
        this.permissions = permissions;
        // The listener must actually be a SjmSdk.InitListener; any other AdSdk.InitListener makes
        // this cast throw ClassCastException.
        this.initListener = (SjmSdk.InitListener) initListener;
        // context must be an Application instance, or this cast throws.
        x.Ext.init((Application) context);
        x.Ext.setDebug(true);
        SdkConfig.getInstance().appId = appId;
        DeviceIdTask task = new DeviceIdTask(this, context);
        task.execute();
    }

    @Override
    public void onDeviceIdReady(String deviceId) {
        // Stored even when null, although only a non-null id continues setup.
        this.deviceId = deviceId;
        if (deviceId != null) {
            String pkg = context.getPackageName();
            // If the id appears as an element of permissions, setup stops here and the listener is
            // never passed on.
            if (permissions != null && permissions.length > 0 && Arrays.asList(permissions).contains(deviceId)) {
                return;
            }
            AdReporter.getInstance().initSdk(context, appId, initListener);
        }
    }

    public class DeviceIdTask extends AsyncTask<Void, Void, String> {

        public DeviceIdCallback callback;
        public Context context;

        public DeviceIdTask(DeviceIdCallback callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on a background thread; AsyncTask then delivers the result on the main thread
            // through onPostExecute.
            return AppInfo.getDeviceId(context);
        }

        @Override
        public void onPostExecute(String s) {
            callback.onDeviceIdReady(s);
            super.onPostExecute(s);
        }
    }
}
