/*
 * Handles the two confirm buttons of the TTS member popup. Each one notifies
 * NovelUtility.pendingCallback with code 4 or 5 and finishes the host activity. Then, when popup
 * data exists, one stores rewardCount and loads a TTS reward ad, and the other starts the
 * "memberReaderTTS" reward action. Each finishes by sending a click stat.
 */
package reader.popup;

import android.app.Activity;

import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtility;
import app.velrora.VelroRaRepository;
import app.rewardvideo.LuckyDrawHolderAlt;
import app.rewardvideo.NovelStatUtils;
import app.rewardvideo.RewardFailCallbackAltFinal;
import app.rewardvideo.RewardSuccessCallbackAltFinal;
import telrevo.TelreVoHelper;

import app.novel.shelf3.ReaderCommentMenu;
import novelsdk.core.biz.feature.pay.popup.data.TtsMemberPopupData;

public class TtsMemberDialogHandler {
    public Activity activity;
    /**
     * Picks the AIrole_popup2 label over AIrole_popup1 in onAiRoleConfirm; it stays false unless
     * set from outside.
     */
    public boolean aiRoleVariant;
    public TtsMemberPopupData dialogData;

    public TtsMemberDialogHandler(Activity activity, TtsMemberPopupData data) {
        this.activity = activity;
        this.dialogData = data;
    }

    public void onMemberConfirm() {
        if (NovelUtility.pendingCallback != null) {
            NovelUtility.pendingCallback.onRangeChanged(4, 0);
        }
        if (this.activity != null) {
            this.activity.finish();
        }
        if (this.dialogData != null) {
            // The reward count is stored on LuckyDrawHolderAlt before the ad load is requested,
            // and the success and failure callbacks are built with no arguments.
            LuckyDrawHolderAlt.drawCount = this.dialogData.rewardCount;
            VelroRaRepository.INSTANCE.loadTtsRewardAd(new RewardSuccessCallbackAltFinal(), new RewardFailCallbackAltFinal());
        }
        NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "click", "afd", "1429", "tts_multi", null, null);
    }

    public void onAiRoleConfirm() {
        if (NovelUtility.pendingCallback != null) {
            NovelUtility.pendingCallback.onRangeChanged(5, 0);
        }
        if (this.activity != null) {
            this.activity.finish();
        }
        if (this.dialogData != null) {
            ReaderCommentMenu.initialize(TelreVoHelper.getAppContext()).performRewardAction("memberReaderTTS");
        }
        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", this.aiRoleVariant ? "AIrole_popup2" : "AIrole_popup1", null);
    }
}
