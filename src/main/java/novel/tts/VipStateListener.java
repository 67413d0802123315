/*
 * Applies a new free/VIP status to the shared membership state. When the VIP page was opened with
 * a check pending, it compares old and new VIP info and shows an activation or renewal toast. It
 * then stores the ad-free flag and VIP info, calls the ad repository's clearAll for VIP users, and
 * posts ProfileUpdateTask.
 */
package novel.tts;

import app.novel.catalog.ReaderState;
import app.novel.catalog.MembershipUtils;
import app.ui.toast.NovelToast;
import app.velrora.VelroRaRepository;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FreeInfoCallback;
import app.shelf.menu.FreeStatus;
import app.shelf.menu.VipInfo;
import telrevo.TelreVoHelper;
import tts.ReaderTtsState;

public class VipStateListener implements FreeInfoCallback {

    public final VoicePresenter host;

    public VipStateListener(VoicePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onFreeInfo(FreeStatus status) {
        if (status == null) {
            return;
        }
        // Both flags are cleared together, so the toast check runs once per VIP page visit; a
        // status without VIP info leaves them set for a later call.
        if (ReaderTtsState.vipPageOpened && ReaderTtsState.vipCheckPending && status.vip != null) {
            ReaderTtsState.vipPageOpened = false;
            ReaderTtsState.vipCheckPending = false;

            // Read before vipInfo is overwritten below, so this is the previous state.
            VipInfo oldVip = MembershipUtils.DEFAULT_STATE.vipInfo;
            VipInfo newVip = status.vip;

            if (oldVip != null) {
                // A first-time VIP gets the activation toast. An existing VIP whose end time grew,
                // for example from 1000 to 2000, gets the renewal toast. Equal end times or no
                // earlier info give no toast.
                if (!oldVip.isVip && newVip.isVip) {
                    NovelToast.makeText(TelreVoHelper.getAppContext(),
                            "您已开通VIP，畅享听书").show();
                } else if (oldVip.isVip && newVip.isVip
                        && newVip.vipEndTime > oldVip.vipEndTime) {
                    NovelToast.makeText(TelreVoHelper.getAppContext(),
                            "VIP续费成功，畅享听书").show();
                }
            }
        }

        ReaderState state = MembershipUtils.DEFAULT_STATE;
        state.setChapter(status.noAdAuth);
        state.vipInfo = status.vip;
        if (status.vip != null && status.vip.isVip) {
            VelroRaRepository.INSTANCE.clearAll();
        }
        NovelStatUtils.postToExecutor(new ProfileUpdateTask(this));
    }
}
