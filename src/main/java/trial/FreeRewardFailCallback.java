package trial;

import app.runtime2.AppRuntime;
import app.ui.toast.NovelToast;
import app.velrora.AdFailListener;

/**
 * The reward ad for free listening could not be shown: tells the user, grants nothing.
 */
public class FreeRewardFailCallback implements AdFailListener {

    @Override
    public void handleFailure() {
        // Only a toast: no listening time is saved and reading aloud does not resume.
        NovelToast.makeText(AppRuntime.getAppContext(), "The ad could not be loaded, please try again later").show();
    }
}
