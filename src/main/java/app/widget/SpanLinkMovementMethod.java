/*
 * Lets ClickableSpans in a TextView react to touch. For each down or up touch, it tells an
 * optional callback whether the touch landed on a span.
 */
package app.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {

    /**
     * May be null, in which case no callback is made.
     */
    public TextTouchCallback callback;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other actions go straight to Touch for scrolling, with no span
        // lookup.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return Touch.onTouchEvent(widget, buffer, event);
        }
        int x = (int)event.getX();
        int y = (int)event.getY();
        // Converts view coordinates into layout coordinates: subtract padding, add scroll. For
        // example, x 120 with left padding 20 and scrollX 0 gives 100.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        // Needs the widget laid out, since getLayout is used without a null check.
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap, only the first one found is used. DOWN highlights its range and UP
        // runs its click.
        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
            }
            if (callback != null) {
                callback.onSpanTouch(widget, event);
            }
            return true;
        } else {
            if (callback != null) {
                callback.onMissTouch(widget, event);
            }
            Selection.removeSelection(buffer);
            super.onTouchEvent(widget, buffer, event);
            // Returns false whatever the superclass returned, so the widget may go on with its own
            // handling.
            return false;
        }
    }
}
