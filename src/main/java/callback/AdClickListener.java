package callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvBottomDownloadBtnView;

/**
 * When the download button's colour change ends, shows the download's current state on it.
 */
public class AdClickListener extends AnimatorListenerAdapter {
    public final VelroRaVvBottomDownloadBtnView button;

    public AdClickListener(VelroRaVvBottomDownloadBtnView button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The button may have no download mode. Then the end of the animation changes nothing.
        if (button.downloadMode != null) {
            button.downloadMode.refresh();
        }
    }
}
