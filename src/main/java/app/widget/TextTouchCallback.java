/*
 * Receives down and up touches that hit or miss a clickable span.
 */
package app.widget;

import android.view.MotionEvent;
import android.widget.TextView;

public interface TextTouchCallback {

    void onSpanTouch(TextView widget, MotionEvent event);

    void onMissTouch(TextView widget, MotionEvent event);

}
