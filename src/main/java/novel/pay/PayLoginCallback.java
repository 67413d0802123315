package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.callback2.EventCallback;

/**
 * Registered while signed out: once login finishes the pay preview is refreshed.
 */
public class PayLoginCallback implements EventCallback {
    public final PayPreviewManager manager;

    public PayLoginCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(Object eventMessage) {
        // The event's message is ignored; any event leads to a refresh.
        PayPreviewManager.accessPostRefresh(manager);
    }
}
