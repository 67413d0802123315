package ads;

import android.app.Activity;

import ad.view.DismissCallback;
import ad.wrapper.VoliceAdWrapper;
import callback.VoiceAdCallback;

/**
 * The public voice ad: the user listens to an ad read aloud and earns the named reward.
 */
public class VoliceAd {
    private final DismissCallback ad;

    public VoliceAd(Activity activity, VoiceAdCallback listener, String adId) {
        // One wrapper per object; the user id, the reward name, the load and the show all go to
        // it.
        ad = new VoliceAdWrapper(activity, listener, adId);
    }

    public void setUserId(String userId) {
        ad.setUserId2(userId);
    }

    public void setRewardName(String rewardName) {
        // The reward name goes to the wrapper as given; nothing here checks it.
        ad.onAdLoaded(rewardName);
    }

    public void loadAd() {
        ad.onLoadStart();
    }

    public void showAd() {
        ad.onShowStart();
    }
}
