package browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.page.PageEvent;

/**
 * Passes the page ready event to ReadyCallback. The wrapper argument is not kept.
 */
public class ReadyCallbackAdapter implements PageEvent {
    public final ReadyCallback callback;

    public ReadyCallbackAdapter(NovelLightBrowserWebViewWarpper warpper, ReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReady() {
        callback.onReady();
    }
}
