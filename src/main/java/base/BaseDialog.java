package base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the voice SDK's dialogs: a Dialog with the given theme.
 */
public class BaseDialog extends Dialog {

    /**
     * themeResId is passed on unchanged; 0 picks the context's default dialog theme.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
