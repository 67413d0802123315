// Stand-in for the sjm ad SDK's H5 content page: a load shows a placeholder page in a dialog
// (loaded at once, click on tap, exit on dismiss).
package com.torrino.sjmsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class SjmConfig {
    private static final SjmConfig INSTANCE = new SjmConfig();

    public static SjmConfig getInstance() {
        return INSTANCE;
    }

    public void loadH5Ad(Activity activity, H5ContentListener listener, SjmSdkCallBack user, String adUnitId, String extra) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onSjmAdClick());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onGameExit(user));
        dialog.show();
        listener.onSjmAdLoaded(adUnitId);
    }
}
