/*
 * Handles the server's reply listing package names to check. Each name that is non-empty and whose
 * application is installed and enabled is collected. If any remain, the list is posted as
 * "appInfos" to the report endpoint with the bearer token given at construction. When nothing
 * matches, no request is sent; the report's reply goes to a default callback.
 */
package app.ad.action;

import android.content.Context;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.AppInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import api.callback.DefaultHttpCallback;
import api.callback.HttpCallback;
import app.ad.AdServiceClient;

public class AppListUploader extends HttpCallback<CheckPackageName> {
    public final Container host;
    public final Context context;
    public final String token;

    public AppListUploader(Container host, Context context, String token) {
        this.host = host;
        this.context = context;
        this.token = token;
    }

    @Override
    public void onSuccess(CheckPackageName result) {
        List<AppInfoBean> mAppInfoList = new ArrayList<>();
        for (String packageName : result.getPackageList()) {
            Context context = this.context;
            boolean enabled = !TextUtils.isEmpty(packageName) && isPackageEnabled(context, packageName);
            if (enabled) {
                AppInfoBean appInfoBean = new AppInfoBean(packageName);
                mAppInfoList.add(appInfoBean);
            }
        }

        if (!mAppInfoList.isEmpty()) {
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            Map map = Collections.singletonMap("appInfos", mAppInfoList);
            client.api.reportAppInfos("Bearer " + this.token, client.buildRequestData(map)).enqueue(new DefaultHttpCallback());
        }
    }

    /**
     * A package that is not installed makes getApplicationInfo throw, and that failure, like any
     * other, becomes false here.
     */
    private Boolean isPackageEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (Exception unused) {
            return false;
        }
    }
}
