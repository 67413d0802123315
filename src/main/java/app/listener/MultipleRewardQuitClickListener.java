/*
 * Handles the quit button on the multiple reward mission continue screen. Each click reports the
 * quit event and sends a quit request for the mission tag id with a default callback, without
 * waiting for the reply. Once the mission's close count has reached its maximum, an exit reward
 * dialog is shown. Its give up action confirms the quit on the server behind a loading dialog, and
 * its confirm action quits the mission. Below that count, all ad pages close at once, and any
 * throwable also closes all ad pages.
 */
package app.listener;

import android.view.View;

import api.callback.DefaultHttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.dialog2.ExitRewardDialog;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import widget.ClaimHelper;
import widget.LoadingCallback;

import java.util.HashMap;
import java.util.Map;

public class MultipleRewardQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MultipleRewardQuitClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The try covers the whole path, so a failure in the mission data or the request setup
        // still ends with every ad page closed.
        try {

            ReportClient.reportEvent("keepexperience_ask_quit_click");
            String tagId = activity.mission.getTagId();
            AdServiceClient adServiceClient = AdServiceClient.AdServiceClientHolder.INSTANCE;
            Map<String, Object> params = new HashMap<>();
            params.put("tagId", tagId);
            // The quit request is enqueued and not awaited, so the dialog or page closing below
            // runs whatever its outcome.
            adServiceClient.api.reportQuit(adServiceClient.buildRequestData(params)).enqueue(new DefaultHttpCallback());
            // 退出
            if (activity.mission.getCloseTimes() >= activity.mission.getCloseMaxTimes()) {
                // 最后一次退出展示弹窗
                ExitRewardDialog dialog = new ExitRewardDialog(activity,
                        activity.rewardData.getRewardInfo());
                // Giving up on the reward confirms the quit with the server. A loading dialog is
                // shown first and then handed, together with the claim helper, to the callback for
                // the reply.
                dialog.giveUpListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        ClaimHelper claimHelper = ClaimHelper.ClaimHelperHolder.instance;
                        SpeechVoiceMultipleRewardMissionContinueActivity activity1 = activity;
                        String tagId = activity1.mission.getTagId();
                        LoadingDialog loadingDialog = new LoadingDialog(activity1);
                        loadingDialog.show();
                        LoadingCallback callback = new LoadingCallback(claimHelper, loadingDialog);
                        AdServiceClient adServiceClient = AdServiceClient.AdServiceClientHolder.INSTANCE;
                        Map<String, Object> params = new HashMap<>();
                        params.put("tagId", tagId);
                        // The request body is built the same way as the quit report, holding only
                        // the tag id.
                        adServiceClient.api.confirmQuit(adServiceClient.buildRequestData(params)).enqueue(callback);

                    }
                };
                String closeTips = activity.mission.getCloseTips();
                // The mission's close tips text becomes the dialog title.
                dialog.titleView.setText(closeTips);
                dialog.confirmListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Confirming quits the mission through the activity's static helper.
                        SpeechVoiceMultipleRewardMissionContinueActivity.quitMission(activity);
                    }
                };
                // The dialog is shown only while the activity is not finishing, since adding a
                // dialog window to a finishing activity can fail.
                if (!activity.isFinishing()) {
                    dialog.show();
                }

            } else {
                // This branch runs below the close limit: with close times 1 and a maximum of 3,
                // all ad pages close directly, while 3 of 3 shows the dialog instead.
                AdPageManager.AdPageManagerHolder.INSTANCE.closeAllAdPages();
            }
        }catch (Throwable e){
            AdPageManager.AdPageManagerHolder.INSTANCE.closeAllAdPages();
        }
    }

}
