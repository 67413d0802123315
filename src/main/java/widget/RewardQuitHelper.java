/*
 * quit sends the confirm-quit request for the tag id without waiting for its answer. Then, on the
 * calling thread, it shows the tip, runs onQuit and closes every ad page.
 */
package widget;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import api.callback.DefaultHttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.AdPageManager;
import app.ad.action.ToastUtils;

/**
 * Gives up a multi-reward task: tells the server, shows the tip, runs the caller's step and closes
 * the ad pages.
 */
public class RewardQuitHelper {

    public void quit(Activity activity, String tagId, String tip, Runnable onQuit) {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        // The request is enqueued with a default callback, so its result does not hold back the
        // steps below, and the pages close even if it fails.
        client.api.confirmQuit(client.buildRequestData(params)).enqueue(new DefaultHttpCallback());
        // A null or empty tip shows no toast, and a null onQuit is skipped.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip);
        }
        if (onQuit != null) {
            onQuit.run();
        }
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    /**
     * Holds the one shared instance.
     */
    public abstract static class Holder {
        public static final RewardQuitHelper INSTANCE = new RewardQuitHelper();
    }
}
