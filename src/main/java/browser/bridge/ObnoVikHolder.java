package browser.bridge;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

public class ObnoVikHolder {

    public LightBrowserView view;

    public ObnoVikHolder(LightBrowserView view) {
        this.view = view;
    }

    /**
     * Null when the view or its web view is missing. Otherwise returns a new wrapper on each call.
     */
    public NovelLightBrowserWebViewWarpper getWarpper() {
        return view == null || view.getObnoVikWebView() == null ? null : new
                NovelLightBrowserWebViewWarpper(view.getObnoVikWebView());
    }
}
