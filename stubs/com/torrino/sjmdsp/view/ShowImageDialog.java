// Stand-in for the sjm DSP SDK's ad dialog: a plain dialog holding the ad view.
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class ShowImageDialog extends Dialog {
    public ShowImageDialog(Activity activity, View content) {
        super(activity);
        setContentView(content);
    }
}
