/*
 * SailorConfig whose getUrl2 reports the current URL of a web view reached through a weak
 * reference, so this config does not keep the view alive.
 */
package browserhelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

import sailor.SailorConfig;

public class WeakUrlProvider extends SailorConfig {

    public final WeakReference webViewRef;

    public WeakUrlProvider(LightBrowserWebView obnoVikWebView, WeakReference ref) {
        super();
        this.webViewRef = ref;
    }

    @Override
    public String getUrl2() {
        LightBrowserWebView baiduObnoVik = (LightBrowserWebView) webViewRef.get();
        // Once the view has been collected, the reference is cleared and an empty string is
        // returned.
        return (baiduObnoVik != null) ? LightBrowserWebView.kernelWebViewOf(baiduObnoVik).getUrl() : "";
    }

}
