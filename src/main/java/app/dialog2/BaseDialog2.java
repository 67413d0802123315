package app.dialog2;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the voice popups: a plain dialog on the theme the subclass names.
 */
public class BaseDialog2 extends Dialog {

    /**
     * themeResId goes straight to Dialog; 0 means the context's default dialog theme.
     */
    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
