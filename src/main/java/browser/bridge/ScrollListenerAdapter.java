package browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import scroll.ScrollCallback;

/**
 * Forwards scroll changes and scroll end to a ScrollListener. The wrapper argument is not kept.
 */
public class ScrollListenerAdapter extends ScrollCallback {
    public final ScrollListener listener;

    public ScrollListenerAdapter(NovelLightBrowserWebViewWarpper warpper, ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChanged(int newScrollY, int vpHeight, int oldScrollY, int maxScrollY) {
        listener.onScrollChanged(newScrollY, vpHeight, oldScrollY, maxScrollY);
    }

    @Override
    public void onScrollEnd(int scrollY) {
        listener.onScrollEnd(scrollY);
    }
}
