package novel.pay;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Redraws the pay preview from its current chapter on the main thread, ending a pending request's
 * loading state.
 */
public class PayRefreshTask implements Runnable {
    public final PayPreviewManager manager;

    public PayRefreshTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Each view is touched only when present, so a partly built preview still refreshes.
        if (manager.loadingView != null) {
            manager.loadingView.setVisibility(View.GONE);
        }
        if (manager.paySubmit != null) {
            // Clickable again, so the pay button can be used once more.
            manager.paySubmit.setClickable(true);
        }
        if (manager.payInfo != null) {
            manager.showPayPreviewView(manager.payInfo);
        }
    }
}
