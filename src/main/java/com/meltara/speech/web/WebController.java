/*
 * Defines the browser operations the page code needs, so either web view implementation can be
 * used behind one type. PageListener gives every callback an empty default, so callers override
 * only the events they need.
 */
package com.meltara.speech.web;

import android.graphics.Bitmap;
import android.view.View;

public interface WebController {
    void setTouchListener(View.OnTouchListener listener);
    void setPageListener(PageListener listener);
    void loadUrl(String url);
    void goBack();
    boolean canGoBack();
    boolean canScrollVertically(int direction);

    /**
     * Each callback receives the controller that raised it, so one listener can serve several
     * controllers.
     */
    abstract class PageListener {
        public void onPageFinished(WebController controller, String url) {

        }

        public void onPageError(WebController controller, int errorCode, String description, String failingUrl) {

        }

        public void onPageStarted(WebController controller, String url, Bitmap favicon) {

        }

        public void onResourceRequest(WebController controller, String url) {

        }
    }
}
