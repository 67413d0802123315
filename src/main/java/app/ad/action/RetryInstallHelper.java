/*
 * Follows up on an ad app using the server's RetryInstallResult and does nothing for an ad id of
 * "0". When the package has no launch intent, a finished download is offered for install in the
 * form set by showType: a dialog, the system installer directly, or a top banner. An unfinished
 * download instead triggers a cacheAd request for the log id. When the package is installed, the
 * install is reported to the server and logged as an event.
 */
package app.ad.action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.download.AdDownloadHelper;

import api.callback.DefaultHttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.api.ReportApi;
import app.dialog2.RetryInstallDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class RetryInstallHelper {

    // 已下载未安装时再次引导安装, 已安装则上报安装
    public static void handleRetryInstall(Context context, RetryInstallResult result, View mRootView) {
        if (!"0".equals(result.getAdId())){
            PackageManager packageManager = context.getPackageManager();
            // A package without a launcher activity also counts as not installed under this check.
            boolean isInstalled = packageManager.getLaunchIntentForPackage(result.getPackageName()) != null;
            if (! isInstalled) {
                AdDownloadHelper downloadHelper = AdDownloadHelper.getInstance(context,
                        String.valueOf(result.getAdId()), String.valueOf(result.getLogId()), result.getPackageName());
                boolean isComplete = downloadHelper.isDownloadComplete();
                if (isComplete) {
                    // showType values other than 1, 2 and 3 leave a finished download alone and
                    // report nothing.
                    if (result.getShowType() == 1){ // 弹窗提示安装
                        RetryInstallDialog dialog = new RetryInstallDialog(context, result);
                        dialog.show();
                    } else if (result.getShowType() == 2){ // 直接拉起安装页
                        downloadHelper.installApk();
                        // landingretain_type 1 marks the direct-install path. The banner path
                        // below reports 2 under the same event name.
                        Map<String, Object> params = new HashMap<>();
                        params.put("landingretain_type", 1);
                        params.put("adId", result.getAdId());
                        ReportClient.reportEventWithParams("landingretain_page_view", params);
                    } else if (result.getShowType() == 3){ // 顶部悬浮提示条
                        // getRootView climbs to the top of the view tree so the banner sits above
                        // all content. If that top view is not a ViewGroup, no banner is shown and
                        // nothing is reported.
                        View resumeContentView = mRootView.getRootView();
                        if (resumeContentView instanceof ViewGroup) {

                            ViewGroup rootView = (ViewGroup) resumeContentView;

                            // rootView is passed only so layout attributes resolve. attachToRoot
                            // is false because the view is added below with explicit margin
                            // params.
                            ViewGroup overlayView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xlx_voice_layout_retry_install, rootView, false);

                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            int padding = context.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_5);
                            // The top margin clears the status bar plus the padding. For example,
                            // a 72 px status bar and 15 px padding put the banner 87 px down and
                            // 15 px in from each side.
                            params.setMargins(padding, ScreenHelper.getStatusBarHeight(context) + padding, padding, 0);
                            rootView.addView(overlayView, params);

                            // 点击监听器
                            overlayView.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new RemoveViewClickHandler(rootView, overlayView));
                            ImageView viewById = overlayView.findViewById(R.id.xlx_voice_iv_icon);
                            String sponsorLogo = result.getSponsorLogo();
                            ImageLoaderHelper.getImageLoader().loadImage(context, sponsorLogo, viewById);

                            overlayView.findViewById(R.id.xlx_voice_tv_install).setOnClickListener(new InstallClickHandler(downloadHelper));
                            TextView tips = overlayView.findViewById(R.id.xlx_voice_tv_retry_tips);
                            // The sponsor name is inserted into HTML and shown in color, followed
                            // by a line break and the install prompt.
                            String htmlString = String.format("<font color='#FF295B'>“%s”</font>已下载完成！<br>请点击安装，前往试玩</font>", result.getSponsorName());
                            tips.setText(Html.fromHtml(htmlString));
                            Map<String, Object> params2 = new HashMap<>();
                            params2.put("landingretain_type", 2);
                            params2.put("adId", result.getAdId());
                            ReportClient.reportEventWithParams("landingretain_page_view", params2);
                        }
                    }
                } else {
                    AdServiceClient adServiceClient = AdServiceClient.SingletonHolder.instance;
                    String logId = result.getLogId();
                    HashMap map = new HashMap<>();
                    map.put("logId", logId);
                    // When the download is unfinished, only the log id is sent to cacheAd, and the
                    // response goes to a DefaultHttpCallback.
                    adServiceClient.api.cacheAd(adServiceClient.buildRequestData(map)).enqueue(new DefaultHttpCallback());
                }
            } else {
                final String logId = String.valueOf(result.getLogId());
                final String packageName = result.getPackageName();
                // The install is reported with the stored token, log id and package name. An event
                // then records the package under the key pkage.
                ReportApi.reportInstall(SpHelper.getToken(), logId, "", packageName, "", "", true);
                ReportClient.reportEventWithParams("landing_install_monitor", Collections.singletonMap("pkage", result.getPackageName()));
            }
        }
    }
}
