/*
 * Ties a PayPreviewManager to its root view's window attachment. On attach it may hand the parent
 * ListView to the shared ListViewBinder, and on detach it cancels and clears the countdown timer.
 */
package novel.pay;

import android.view.View;
import android.widget.ListView;

import app.novel.catalog.NovelUtility;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewAttachListener implements View.OnAttachStateChangeListener {

    public final PayPreviewManager manager;

    public PayPreviewAttachListener(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // bind the parent ListView when enabled
        if (NovelUtility.isReaderCacheEnabled()
                && PayPreviewManager.accessRootView(this.manager) != null
                && PayPreviewManager.accessRootView(this.manager).getParent() != null
                && (PayPreviewManager.accessRootView(this.manager).getParent() instanceof ListView)) {
            // Binding happens only when the reader cache is enabled and the root view's direct
            // parent is a ListView. bindListView returns early for the list it already holds, so
            // attaching again does not add a second set of listeners.
            PayPreviewManager.accessSetListView(this.manager, (ListView) PayPreviewManager.accessRootView(this.manager).getParent());
            ListViewBinder.getInstance().bindListView(PayPreviewManager.accessListView(this.manager));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // stop countdown on detach
        if (PayPreviewManager.accessCountDownTimer(this.manager) != null) {
            // Clearing the reference after cancelling means a second detach finds null and does
            // nothing.
            PayPreviewManager.accessCountDownTimer(this.manager).cancel();
            PayPreviewManager.accessSetCountDownTimer(this.manager, null);
        }
    }
}
