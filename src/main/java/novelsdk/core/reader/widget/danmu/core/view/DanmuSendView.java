package novelsdk.core.reader.widget.danmu.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import danmu.DanmuSendListener;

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
        input.setHint("Send a danmu");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The keyboard's send hands the written text to the listener and empties the field.
        input.setOnEditorActionListener((field, actionId, event) -> {
            String text = field.getText().toString().trim();
            if (actionId != EditorInfo.IME_ACTION_SEND || TextUtils.isEmpty(text)) {
                return false;
            }
            listener.onSend(text, false);
            field.setText(null);
            return true;
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
