/*
 * Gesture listener for a LightBrowserWebView: a long press asks the kernel web view for its
 * hit-test result without using it, and single taps are reported as not consumed.
 */
package browserhelper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final LightBrowserWebView webView;

    public LongPressGestureListener(LightBrowserWebView webView) {
        super();
        this.webView = webView;
    }

    public void onLongPress(MotionEvent motionEvent) {
        // A NullPointerException is printed and swallowed, so the gesture does not crash the app.
        try {
            LightBrowserWebView.kernelWebViewOf(webView).getHitTestResult();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // False leaves the tap unconsumed.
        return false;
    }
}
