/*
 * Handles clicks on the live ad page. It uploads the ad's app info once, then tries to open the
 * live link with a VIEW intent. If that throws, it shows the ad's not-installed tip and falls back
 * to launching the first listed package.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import java.util.List;

import app.api.ReportApi;

import app.ad.action.AppLauncher;
import app.ad.action.DebouncedClickListener;
import app.ad.action.ToastUtils;

import app.ad.ReportClient;

public class LiveAdClickListener extends DebouncedClickListener {
    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdClickListener(SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity) {
        this.activity = speechVoiceLiveAdActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("liv_ad_click");
        // The clicked flag limits the upload to the first click, while the event above is reported
        // on every click.
        if (!this.activity.clicked) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(this.activity.adDetail.adId);
            baseAppInfo.setLogId(this.activity.adDetail.logId);
            baseAppInfo.setTagId(this.activity.adDetail.tagId);
            baseAppInfo.setFromPage("3");
            ReportApi.uploadAppInfo(baseAppInfo);
            SpeechVoiceLiveAdActivity.setClicked(this.activity, true);
        }
        SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity = this.activity;
        speechVoiceLiveAdActivity.getClass();
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(speechVoiceLiveAdActivity.adDetail.advertLive.getLiveLink()));
            speechVoiceLiveAdActivity.startActivity(intent);
            // openState is set only when startActivity returned without throwing.
            speechVoiceLiveAdActivity.openState = 1;
        } catch (Throwable unused) {
            ToastUtils.showToast(speechVoiceLiveAdActivity.adDetail.advertLive.getUnInstallTips());
            List<String> packageNames = speechVoiceLiveAdActivity.adDetail.advertLive.getPackageNames();
            // With no package names there is nothing to fall back to, so only the tip is shown.
            if (packageNames == null || packageNames.size() <= 0) {
                return;
            }
            AppLauncher.startPkg(speechVoiceLiveAdActivity, packageNames.get(0));
        }
    }
}
