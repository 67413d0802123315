package com.meltara.speech.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.action.GuideLauncher;
import app.dialog2.DownloadHintDialog;
import app.listener.ExperienceCheckCallback;

/**
 * Base of the "experience the app" pages: the user downloads and installs the advertised app,
 * opens it from here for the required time, and on return the server checks the time and grants
 * the reward.
 */
public abstract class ExperienceAdActivity extends BaseActivity implements AdDownloadHelper.AppDownloadListener {

    public IAdData adData;
    public ExperienceAdvertPageInfo pageInfo;
    public AdDownloadHelper downloader;
    /** Reward amount by reward step, as the server set it. */
    public HashMap<String, Float> rewardMap;
    public ScreenStateReceiver screenReceiver;
    /** Seconds still to experience; -1 while unknown. */
    public int surplusSeconds = -1;
    /** 3 while the user experiences the app, 0 before. */
    public int experienceStep;
    /** Set once the reward is granted. */
    public boolean rewardCpa;
    /** Set while the user is away in the advertised app. */
    public boolean waitingForReturn;
    /** Set when the screen went off, so the next resume is not taken for a return from the app. */
    public boolean screenOff;
    /** Set while the guide to the reward is still to be shown. */
    public final AtomicBoolean needShowRaiders = new AtomicBoolean();

    /** The ad this page was opened for, read from its intent. */
    public abstract IAdData buildAdData(Intent intent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: every step below reads adData, so buildAdData must not return null.
        adData = buildAdData(getIntent());
        needShowRaiders.set(hasGuideTip());
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerScreenReceiver();
        requestPageInfo();
    }

    public void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);
    }

    public void requestPageInfo() {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adData.getLogId());
        params.put("tagId", adData.getTagId());
        // Only onSuccess is handled. On failure, pageInfo stays null and surplusSeconds keeps its
        // value.
        client.api.getExperiencePageInfo(client.buildRequestData(params)).enqueue(new HttpCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onSuccess(ExperienceAdvertPageInfo info) {
                pageInfo = info;
                applyPageInfo(info);
            }
        });
    }

    public void applyPageInfo(ExperienceAdvertPageInfo pageInfo) {
        surplusSeconds = pageInfo.getSurplusNeedSeconds();
    }

    public ExperienceAdvertPageInfo getPageInfo() {
        return pageInfo;
    }

    public float getRewardIcpm() {
        return adData.getIcpm();
    }

    public AdReward getCurrentReward() {
        return RewardConverter.getReward(rewardMap, adData.getRewardConfig(), getRewardIcpm(), 2, true);
    }

    public boolean hasGuideTip() {
        return adData.getGuideTip() != null;
    }

    /**
     * Must run before any download or open method; those use downloader without a null check.
     */
    public void initDownloader() {
        downloader = AdDownloadHelper.getInstance(this, adData.getAdId(), adData.getLogId(), adData.getPackageName());
        downloader.tagId = adData.getTagId();
        downloader.addCallback(this);
    }

    /** The first tap on a step counts as a download click. */
    public void recordDownloadClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adData.getLogId());
        params.put("tagId", adData.getTagId());
        ReportClient.reportEventWithParams("landing_download_click", params);
        resumeOrDownload(true);
    }

    /** Opens the installed app; otherwise installs the downloaded file, or downloads it. */
    public void resumeOrDownload(boolean install) {
        // Installed beats downloaded. With install false, a finished but uninstalled download is
        // left as it is.
        if (downloader.isAppInstalled()) {
            startExperience(0);
        } else if (downloader.isDownloadComplete()) {
            if (install) {
                startNativeDownload();
            }
        } else {
            startDownload();
        }
    }

    public void startNativeDownload() {
        // Checks again, so a call that finds the file missing falls back to downloading.
        if (downloader.isDownloadComplete()) {
            downloader.install(this, true);
        } else {
            startDownload();
        }
    }

    public void startDownload() {
        downloader.startDownloadFromAd(adData.convertSingleAdDetail(), "landing_download_click");
    }

    public void openDownloadPage(boolean success) {
    }

    public void showQuitDownloadDialog() {
        // The quit hint shows only while a download is running; otherwise nothing happens.
        if (downloader.isDownloadActive()) {
            new DownloadHintDialog(this, downloader, adData.convertSingleAdDetail()).show();
        }
    }

    /** Starts timing the experience, then leaves for the app after the given delay. */
    public void startExperience(int delayedTime) {
        experienceStep = 3;
        // In this class continueOrFinish ignores the delay and opens the app at once.
        continueOrFinish(delayedTime);
    }

    public void continueOrFinish(int delayedTime) {
        openAdUrl();
    }

    public void openAdUrl() {
        // Set before leaving, so the onResume on return runs the check.
        waitingForReturn = true;
        downloader.openApp(false, null);
    }

    /** The upload page opened from here: the task is checked when the user comes back from it. */
    public void openUploadPictureDefault() {
        // Both flags are set the same way as before opening the app, so returning from the upload
        // page triggers checkExperience.
        experienceStep = 3;
        waitingForReturn = true;
        openUploadPicture(false, 0);
    }

    public void openUploadPicture(boolean waitForReturn, int delayedTime) {
        Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
        intent.putExtra("data", adData.convertSingleAdDetail());
        intent.putExtra("extra_wait_for_return", waitForReturn);
        intent.putExtra("extra_delayed_time", delayedTime);
        startActivity(intent);
    }

    /** Shows the guide to the reward; autoEject when it opens by itself rather than on a tap. */
    public void reportExperience(boolean autoEject) {
        // Cleared first, so the guide opens at most once on its own.
        needShowRaiders.set(false);
        GuideLauncher.launchGuide(this, adData, autoEject, autoEject);
    }

    /** The guide before the experience was tapped or ran out (274): on into the app once back here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 273 && resultCode == 274 && experienceStep >= 3) {
            // Posted rather than run here, so it happens after the result has been delivered and
            // not inside this callback.
            new Handler(Looper.getMainLooper()).post(() -> continueOrFinish(4));
        }
    }

    public boolean isExperienceReady() {
        return experienceStep >= 3 && !rewardCpa;
    }

    @Override
    public void onResume() {
        super.onResume();
        // One screen-off swallows exactly one resume, the one after unlocking. Only the next
        // resume can count as a return.
        if (screenOff) {
            screenOff = false;
            return;
        }
        if (waitingForReturn && isExperienceReady()) {
            // Cleared before the check, so a second resume does not send the request twice.
            waitingForReturn = false;
            checkExperience();
        }
    }

    /** Asks the server whether the user tried the app long enough. */
    public void checkExperience() {
        // One dialog is made and reused for every check.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adData.getLogId());
        params.put("tagId", adData.getTagId());
        client.api.checkExperience(client.buildRequestData(params)).enqueue(new ExperienceCheckCallback(this));
    }

    /** A failed check (or none) sends the user back to experience the app again. */
    public void applyCheckResult(ExperienceCheckResult result) {
        // A null result keeps the old surplusSeconds.
        if (result != null) {
            surplusSeconds = result.getNeedSecond();
        }
        // Step 0 makes isExperienceReady false until the experience is started again.
        experienceStep = 0;
    }

    public void showRewardDialog(int tipsSecond) {
        // Set before notifying: isExperienceReady is false from here on, so no later resume checks
        // again.
        rewardCpa = true;
        // The host is told only if it registered a listener.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(adData.getLogId(), getRewardIcpm(), 2, true);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadComplete() {
    }

    @Override
    public void onDownloadInstalled(String packageName) {
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled, so a second onDestroy will not unregister twice.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (downloader != null) {
            // Detaches this page, so the downloader no longer calls back into a destroyed
            // activity.
            downloader.removeCallback(this);
        }
    }
}
