/*
 * Ends the guide after the ad entry reports back: on either outcome the reward task opens and the
 * controller's activity finishes.
 */
package app.dorrinor;

import app.velrora.ResultCallback;
import app.novel.catalog.NovelUtils;

public class GuideResultCallback
        implements ResultCallback {
    public final GuideLoginController controller;

    public GuideResultCallback(GuideLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(boolean success) {
        // On failure finish is requested once before the reward task opens and once more after it.
        if (!success) {
            this.controller.activity.finish();
        }
        NovelUtils.openRewardTask();
        this.controller.activity.finish();
    }
}
