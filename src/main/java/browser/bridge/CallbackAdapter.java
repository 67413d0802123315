package browser.bridge;

import app.browser.container.BrowserContainerActivity;
import callbacks.FinishCallback;
import callback.ActivityRef;

/**
 * On finish, calls the container activity's super finish for the referenced activity.
 */
public class CallbackAdapter implements FinishCallback {
    public final ActivityRef activityRef;

    public CallbackAdapter(TelreVo bridge, ActivityRef activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onFinish() {
        BrowserContainerActivity.callSuperFinish(activityRef.activity);
    }
}
