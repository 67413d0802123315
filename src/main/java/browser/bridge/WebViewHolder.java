package browser.bridge;

import com.baidu.webkit.sdk.WebView;

/**
 * Holds a web view reference, and getStatus always returns 0.
 */
public class WebViewHolder {

    public WebView webView;

    public WebViewHolder(WebView view) {
        this.webView = view;
    }

    public int getStatus() {
        return 0;
    }
}
