/*
 * Runnable that restores the pay preview after a failed purchase. It re-enables the submit button,
 * shows the buy-failed toast, hides the loading view, logs, and sets reader progress state 0 with
 * the pay info's progress.
 */
package novel.pay;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.novel.ui2.Logger;
import app.reading.progress.ReaderManager;
import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;

/**
 * 购买失败后通知展示购买失败的错误信息
 */
public class BuyFailedTask implements Runnable {

    public final PayPreviewManager manager;

    public BuyFailedTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Making submit clickable again lets the user tap buy once more; BuySuccessTask does the
        // same on success.
        if (PayPreviewManager.accessPaySubmit(manager) != null) {
            PayPreviewManager.accessPaySubmit(manager).setClickable(true);
        }
        if (PayPreviewManager.accessContext(manager) != null) {
            final String msg = PayPreviewManager.accessContext(manager).getResources().getString(
                    R.string.novel_pay_preview_buy_failed);
            // The manager's context only supplies the message string; the toast itself is built on
            // the application context from TelreVoHelper.
            NovelToast.makeText(TelreVoHelper.getAppContext(), msg).show(false);
        }
        if (PayPreviewManager.accessLoadingView(manager) != null) {
            PayPreviewManager.accessLoadingView(manager).setVisibility(View.GONE);
        }

        Logger.info("PayPreviewManager", "buySuccessed():notify payPreview failed!");
        ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).setProgress(0, PayPreviewManager.accessPayInfo(manager).progress);

    }
}
