package novelsdk.core.reader.widget.danmu.core.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import danmusend.DanmuSendListener;

/**
 * The field in which the reader writes a danmu; the listener sends it.
 */
public class DanmuSendView extends LinearLayout {
    public final DanmuSendListener listener;
    public final EditText input;

    public DanmuSendView(Context context, DanmuSendListener listener) {
        super(context);
        this.listener = listener;
        input = new EditText(context);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
