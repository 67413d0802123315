package widget;

import app.ad.action.AdPageManager;

/**
 * What follows once the server has taken the user's giving up of the reward: the ad pages close.
 */
public class ClaimHelper {

    public void onQuitConfirmed() {
        // Closes every ad page, not only the one showing.
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    /**
     * Holds the shared instance, built when this class is first used.
     */
    public abstract static class ClaimHelperHolder {
        public static final ClaimHelper instance = new ClaimHelper();
    }
}
