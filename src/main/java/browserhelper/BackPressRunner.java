/*
 * Handles a back action for the held web view: it steps back in history when the kernel web view
 * can, and otherwise finishes the hosting Activity.
 */
package browserhelper;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class BackPressRunner implements Runnable {

    public final WebViewHolder holder;

    public BackPressRunner(WebViewHolder holder1) {
        holder = holder1;

    }

    public void run() {
        if (LightBrowserWebView.kernelWebViewOf(holder.webView).canGoBack()) {
            holder.webView.goBack();
            return;
        }
        // The view's context must be an Activity for this cast to work; a null context skips
        // finishing.
        Activity activity = (Activity) LightBrowserWebView.contextOf(holder.webView);
        if (activity != null) {
            activity.finish();
        }
    }

}
