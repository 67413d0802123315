/*
 * Sends crash reports. The throwable's stack trace, the app package and version, and the device OS
 * and model are packed into a BeanError, serialized to JSON with Gson and posted to a URL from
 * NetUtils. A static time-and-count pair throttles bursts, and any failure while reporting is
 * swallowed so report never throws.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.landezo.wapsdk.bean.BeanError;
import cn.landezo.wapsdk.network.base.utils.NetUtils;

import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.callback.HttpCallback;
import app.http.HttpRequestImpl;

public abstract class ErrorLogger {
    public static long lastErrorTime = 0;
    public static int errorCount = 0;

    public static void report(Context ctx, Throwable e){
        try {
            // Errors less than 500 ms apart are counted; after more than 10 nothing is reported any more
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastErrorTime < 500){
                errorCount++;
            }
            lastErrorTime = currentTime;
            // errorCount is never decreased, so once it passes 10, every later call in the process
            // returns here.
            if(errorCount > 10){
                return;
            }
            String packageName = null;
            String versionName = null;
            // With a null context, the package and version name are sent as null.
            if(ctx != null){
                packageName = ctx.getPackageName();
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            StringWriter stringWriter = new StringWriter();
            // The stack trace is printed into a string buffer so it can be sent as text.
            PrintWriter writer = new PrintWriter(stringWriter, true);
            e.printStackTrace(writer);
            writer.flush();
            stringWriter.flush();
            String thread = stringWriter.toString();
            // The OS version is sent as the release and the SDK level joined by an underscore, for
            // example 12_31.
            String verNo = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
            String mf = Build.MANUFACTURER;
            String model = Build.MODEL;
            BeanError beanError = new BeanError(packageName, thread, "20220427", versionName, verNo, mf, model);
            Gson gson = new Gson();
            String bodyStr = gson.toJson(beanError);
            String url = NetUtils.getUrl(5);
            HttpRequestImpl req = new HttpRequestImpl(url);
            req.body = bodyStr;
            req.contentType = HttpRequestImpl.JSON_CONTENT_TYPE;
            // The response is ignored, so the request is fire-and-forget.
            req.execute(new HttpCallback() {
                @Override
                public void onMessage(String data) {
                }

                @Override
                public void onCode(int code) {
                }
            });
        }catch (Exception ex){

        }
    }
}
