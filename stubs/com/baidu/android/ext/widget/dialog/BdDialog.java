// Stands in for the host UI kit's dialog: a plain Dialog whose buttons report clicks through
// OnButtonClickListener.
package com.baidu.android.ext.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BdDialog extends Dialog {

    public BdDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(View view);
    }
}
