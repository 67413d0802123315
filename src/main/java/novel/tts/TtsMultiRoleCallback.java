/*
 * Drives the multi-role TTS trial popup and keeps a pending reward listener in NovelUtility told
 * what the user did. Reset, confirm and cancel report codes 5, 4 and 3 to that listener. Cancel
 * also drops the listener, or posts a dialog-close event when there is none. onResult records the
 * selection and schedules TtsMultiRoleTipTask after 1500 ms, and dismissPending, shared with that
 * task, decides whether the tip plays and whether a dismiss pauses playback.
 */
package novel.tts;

import android.app.Activity;
import android.content.Context;

import app.novel.catalog.NovelUtility;
import app.reading.player.PlayState;
import app.novel.shelf3.ReaderCommentMenu;
import app.novel.ttsbean.TtsMultiRoleInfo;
import app.velrora.VelroRaRepository;
import app.reader2.RewardListener;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import callbacks.ActionListener;
import callbacks.WebActionHandler;
import bus.EventBus;
import novel.voice.ReaderState;
import novel.voice.VoiceController;
import trial.MultiRoleReward;
import trial.MultiRoleRewardFailCallback;
import trial.MultiRoleRewardSuccessCallback;
import tts.TtsClickTracker;

public class TtsMultiRoleCallback implements ActionListener {

    public TtsMultiRoleInfo ttsInfo;
    /**
     * True until the first dismiss or the tip task clears it; onResult sets it again. A dismiss
     * while it is false pauses and saves playback.
     */
    public boolean dismissPending = true;
    /**
     * Null until onResult receives selection 1 (TRUE) or 2 (FALSE); any other selection keeps the
     * earlier value.
     */
    public Boolean multiRoleSelected;

    public TtsMultiRoleCallback(Activity activity, TtsMultiRoleInfo info) {
        this.ttsInfo = info;
    }

    @Override
    public void onChanged(boolean isChecked) {
    }

    @Override
    public void onReset() {
        RewardListener pendingCallback = NovelUtility.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.onRangeChanged(5, 0);
        }
        // Without role info the reward action is skipped, but the VIP click is still tracked.
        if (ttsInfo != null) {
            Context context = TelreVoHelper.getAppContext();
            ReaderCommentMenu.initialize(context).performRewardAction("memberReaderTTS");
        }
        TtsClickTracker.getInstance().clickPopupVip();
    }

    @Override
    public void onCancel() {
        WebActionHandler handler = ReaderState.getInstance().player;
        if (handler != null) {
            handler.setSelectedItem(PlayState.REFRESHING);
        }
        // After code 3 the listener is removed and callbackType set to -1, so later buttons report
        // to no one; with no listener the close goes out on the event bus instead.
        RewardListener pendingCallback = NovelUtility.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.onRangeChanged(3, 0);
            NovelUtility.pendingCallback = null;
            NovelUtility.callbackType = -1;
        } else {
            EventBus.getInstance().post(
                    "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE",
                    null);
        }
    }

    @Override
    public void onDismiss() {
        // Example: onResult sets the flag, and the popup closes after 800 ms, so this branch
        // clears it, the tip task then speaks nothing and playback continues. If the tip has
        // already played, the flag is false and playback is paused and saved.
        if (dismissPending) {
            dismissPending = false;
        } else {
            VoiceController.getInstance().pauseAndSave();
        }
    }

    @Override
    public void onConfirm() {
        RewardListener pendingCallback = NovelUtility.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.onRangeChanged(4, 0);
        }
        if (ttsInfo != null) {
            MultiRoleReward.current = ttsInfo.reward;
            VelroRaRepository.INSTANCE.loadTtsRewardAd(
                    new MultiRoleRewardSuccessCallback(), new MultiRoleRewardFailCallback());
        }
        TtsClickTracker.getInstance().reportAd(
                "novel", "click", "afd", "1429", "tts_multi", null, null, null);
    }

    @Override
    public void onResult(Object result) {
        // Precondition: result is a non-null Integer, since the comparisons below unbox it.
        Integer selection = (Integer) result;
        NovelUtility.callbackType = selection;
        if (selection == 1) {
            multiRoleSelected = Boolean.TRUE;
        } else if (selection == 2) {
            multiRoleSelected = Boolean.FALSE;
        }
        // Both fields are set before the tip task is posted because it reads them when it runs.
        dismissPending = true;
        NovelStatUtils.postDelayedOrNow(new TtsMultiRoleTipTask(this), 1500L);
        TtsClickTracker.getInstance().showPopup();
    }
}
