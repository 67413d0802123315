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
                && PayPreviewManager.getRootView(this.manager) != null
                && PayPreviewManager.getRootView(this.manager).getParent() != null
                && (PayPreviewManager.getRootView(this.manager).getParent() instanceof ListView)) {
            PayPreviewManager.setListView(this.manager, (ListView) PayPreviewManager.getRootView(this.manager).getParent());
            ListViewBinder.getInstance().bindListView(PayPreviewManager.getListView(this.manager));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // stop countdown on detach
        if (PayPreviewManager.getCountDownTimer(this.manager) != null) {
            // Cancel, then clear, so a later detach skips this block and a new timer can be set.
            PayPreviewManager.getCountDownTimer(this.manager).cancel();
            PayPreviewManager.setCountDownTimer(this.manager, null);
        }
    }
}
