// Stand-in for the sjm ad SDK's ad dialog: a plain dialog holding the ad view.
package com.torrino.sjmsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class SjmCommonDialog extends Dialog {
    public SjmCommonDialog(Activity activity, View content) {
        super(activity);
        setContentView(content);
    }
}
