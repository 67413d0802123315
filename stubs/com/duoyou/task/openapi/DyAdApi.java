// Stand-in for the DuoYou task-wall SDK: opening the list shows a placeholder page in a dialog.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();
    private String title = "";

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, String channel) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBarColor(int color) {
    }

    /**
     * The user id and type are ignored here; the SDK uses them for the task wall it opens.
     */
    public void jumpAdList(Activity activity, String userId, int type) {
        TextView view = new TextView(activity);
        view.setText(title);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }
}
