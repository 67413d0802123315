// Stands in for the host browser kernel's settings object, which wraps the platform settings.
package browser.core;

import android.webkit.WebSettings;

public class NovelBrowserCore {
    public final WebSettings webSettings;

    public NovelBrowserCore(WebSettings webSettings) {
        this.webSettings = webSettings;
    }
}
