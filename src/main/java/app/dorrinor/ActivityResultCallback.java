/*
 * Ends the guide after the entry's result arrives: the reward task is opened and the controller's
 * activity is finished on either outcome.
 */
package app.dorrinor;

import app.velrora.ResultCallback;
import app.novel.catalog.NovelUtils;

public class ActivityResultCallback implements ResultCallback {
    public final GuideParams controller;

    public ActivityResultCallback(GuideParams controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(boolean success) {
        // On failure the activity is asked to finish here first, before the reward task opens
        // below.
        if (!success) {
            controller.activity.finish();
        }
        NovelUtils.openRewardTask();
        controller.activity.finish();
    }
}
