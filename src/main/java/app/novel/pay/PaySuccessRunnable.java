/*
 * Finishes a successful single-chapter purchase by hiding the loading view. If a shared pay dialog
 * is present and its primary-click check passes, it closes the dialog, stops playback, stores the
 * auto-buy flag, shows the guide and schedules speech to restart. The reader is then always told
 * to reset its display state and refresh.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.cache.CommentCache;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.fennovex.BookDatabase;
import app.ui.toast.NovelToast;
import app.reading.progress.ReaderManager;
import app.rewardvideo.NovelStatUtils;
import novel.voice.VoiceController;

public class PaySuccessRunnable implements java.lang.Runnable {
    public final PaySingleView payView;

    public PaySuccessRunnable(PaySingleView paySingleView) {
        payView = paySingleView;
    }

    @Override
    public void run() {
        if (PaySingleView.getLoadingView(payView) != null) {
            PaySingleView.getLoadingView(payView).setVisibility(View.GONE);
        }
        long chapterId = PaySingleView.getChapterId(payView);
        // The dialog is read from shared static state, and the later dismiss reads it again.
        tts.dialog.TtsDialogListener dialog = CommentCache.payDialog;
        boolean showToast = false;
        if (dialog != null && dialog.onPrimaryClick()) {
            CommentCache.payDialog.dismiss();
            NovelToast.makeText(telrevo.TelreVoHelper.getAppContext(), "购买完成，继续听书").show();
            VoiceController.getInstance().stopPlaying();
            if (chapterId > 0) {
                String autoBuyState = CommonUtils.isAutoBuyEnabled() ? "1" : "0";
                // Stored as "1" or "0", and only for a positive chapter id.
                BookDatabase.getInstance().setAutoBuyState(chapterId, autoBuyState);
            }
            NovelUtility.initShowGuide(telrevo.TelreVoHelper.getAppContext(), String.valueOf(chapterId));
            // Speech restarts through SpeechStartRunnable with a 1000 ms delay argument.
            NovelStatUtils.postDelayedOrNow(new app.novel.pay.SpeechStartRunnable(), 1000L);
            showToast = true;
        }
        // The flag is set only on the dialog branch. Here it gates a chapter lookup that uses the
        // book info's chapter id, not the id read above.
        if (showToast) {
            ReaderManager.getInstance(payView.getContext()).findChapterIndex(3, PaySingleView.getBookInfo(payView).chapterId);
        }
        ReaderManager.getInstance(payView.getContext()).setDisplayState(-1);
        ReaderManager.getInstance(payView.getContext()).sendEngineParams("buy_success_to_refresh_reader", "");
    }
}
