/*
 * Handles a failed single-chapter buy. It shows the buy-failed string resource as a middle toast
 * and hides the loading view when there is one. Then it calls the reader manager's setProgress
 * with 0 and the progress from the view's book info, which must not be null.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import com.example.novelaarmerge.R;
import app.reading.progress.ReaderManager;
import novel.util.NovelUtil;

public class SingleBuyFailedTask implements Runnable {
    public final PaySingleView view;

    public SingleBuyFailedTask(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NovelUtil.showMiddleToast(view.getContext().getResources().getString(R.string.novel_pay_preview_buy_failed));
        View loadingView = PaySingleView.getLoadingView(view);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ReaderManager.getInstance(this.view.getContext()).setProgress(0, PaySingleView.getBookInfo(this.view).progress);
    }
}
