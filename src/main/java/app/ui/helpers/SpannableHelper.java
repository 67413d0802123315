/*
 * Lazily creates one shared SpannableHelper, using double-checked locking on the class.
 */
package app.ui.helpers;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.text.span.SpanConfig;

public class SpannableHelper {

    public static SpannableHelper instance;

    public static SpannableHelper getInstance() {
        if (instance == null) {
            synchronized (SpannableHelper.class) {
                if (instance == null) {
                    instance = new SpannableHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores its arguments and always returns null, so callers must handle a null result.
     */
    public SpannableString createSpannable(SpanConfig config, Context context, CharSequence text, TextView textView) {
        return null;
    }
}
