/*
 * Confirm button of a float guide dialog: hands an optional JSON action to the bridge, records the
 * click, then closes the dialog and its activity.
 */
package app.dorrinor;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ui2.NovelStatLogger;
import telrevo.TelreVoHelper;

import org.json.JSONObject;

public class ConfirmActionClickListener
        implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final String actionJson;

    public ConfirmActionClickListener(NovelFloatGuideActivity activity, String actionJson) {
        this.activity = activity;
        this.actionJson = actionJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // A null or empty actionJson skips the bridge call and goes straight to logging and
        // closing.
        if (!TextUtils.isEmpty(actionJson)) {
            try {
                TelreVoHelper.createBridge().notifyInfo(activity.getApplicationContext(), new JSONObject(actionJson));
            } catch (Exception e) {
                Log.e(NovelFloatGuideActivity.TAG, e.getMessage());
            }
        }
        NovelStatLogger.logEvent("click", "confirm_button");
        dialog.dismiss();
        activity.finish();
    }
}
