/*
 * When the count animation ends, sets the download counter text to the last animated value.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.live.DownloadLivePageV2;

public class RewardCountListener extends AnimatorListenerAdapter {

    public final DownloadLivePageV2 page;

    public RewardCountListener(DownloadLivePageV2 page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A value of 5 gives "x5 ", with a trailing space.
        page.downloadNumView.setText("x" + page.lastAnimatedDownloadNum + " ");
    }
}
