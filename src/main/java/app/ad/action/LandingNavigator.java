/*
 * Routes landing page clicks for an ad. openLandingWithOptions chooses between a download web
 * page, an app info page and a direct download through AdDownloadHelper, and openLanding is its
 * default form. handleBackClick chooses between a hint dialog and closing every ad page.
 */
package app.ad.action;

import android.content.Context;
import android.content.Intent;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import app.api.ReportApi;
import app.dialog2.DownloadHintDialog;
import app.ad.ReportClient;

public abstract class LandingNavigator {

    /**
     * 以默认参数处理落地页下载点击
     */
    public static void openLanding(Context context, AdDownloadHelper downloadHelper, OverPageResult overPageResult, SingleAdDetailResult adDetailResult) {
        // These defaults allow app info pages, skip the installed check and report the download as
        // landing_download_click.
        openLandingWithOptions(context, downloadHelper, overPageResult, adDetailResult, false, false, "landing_download_click");
    }

    /**
     * 处理下载点击：按配置打开下载网页、应用信息页，否则直接交给下载处理
     */
    public static void openLandingWithOptions(Context context, AdDownloadHelper downloadHelper, OverPageResult overPageResult, SingleAdDetailResult adDetailResult, boolean skipCloseAll, boolean checkInstalled, String reportEventName) {
        // With checkInstalled false this is always true; with it true and the app installed, every
        // page is skipped and the code goes straight to startDownloadFromAd.
        boolean needNavigate = !checkInstalled || !downloadHelper.isAppInstalled();
        if (needNavigate) {
            // Download method 1 uploads the app info and opens the download URL in the web view,
            // then returns without starting a download here.
            if (overPageResult != null && overPageResult.getDownloadMethod() == 1) {
                ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(adDetailResult));
                SpeechWebViewActivity.start(context, overPageResult.getDownloadUrl(), adDetailResult, "", "", true);
                return;
            } else {
                // An app info page is shown only when skipCloseAll is false, app info exists and
                // is flagged present, its show type is exactly h5, and there is no download
                // record. If any check fails, the click falls through to a direct download.
                if (!skipCloseAll && overPageResult != null && overPageResult.getAdvertAppInfo() != null && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                        && ("h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType)) && !downloadHelper.hasDownloadRecord()) {
                    // Page type 2 opens appInfoPageUrl in a transparent web view with its download
                    // button hidden; any other type opens the native app info activity.
                    if (overPageResult.getAdvertAppInfo().appInfoPageType == 2) {
                        Intent intent = new Intent(context, SpeechWebViewActivity.class);
                        intent.putExtra("url", overPageResult.getAdvertAppInfo().appInfoPageUrl);
                        intent.putExtra("hindDownloadButton", true);
                        intent.putExtra("EXTRA_TRANSPARENT", true);
                        intent.putExtra("data", adDetailResult);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SpeechVoiceAppInfoStyle2Activity.class);
                        intent.putExtra("data", adDetailResult);
                        intent.putExtra("isFinish", true);
                        context.startActivity(intent);
                    }
                    return;
                }
            }
        }
        downloadHelper.startDownloadFromAd(adDetailResult, reportEventName);
    }

    /**
     * 处理落地页回退按钮逻辑
     */
    public static void handleBackClick(Context context, boolean backBtnVisible, AdDownloadHelper downloadHelper, SingleAdDetailResult adDetailResult) {
        if (backBtnVisible) {
            ReportClient.reportEvent("landing_back_click");
            // With no download record and landingBackShow.isShow set, a hint dialog is shown;
            // otherwise all ad pages close. When the back button is hidden, the call does nothing.
            if (!downloadHelper.hasDownloadRecord() && adDetailResult.landingBackShow.isShow) {
                new DownloadHintDialog(context, downloadHelper, adDetailResult).show();
            } else {
                AdPageManager.SingletonHolder.INSTANCE.closeAllAdPages();
            }
        }
    }
}
