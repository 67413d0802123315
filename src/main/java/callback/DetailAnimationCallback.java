package callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvBottomDetailBtnView;

/**
 * A cancelled highlight leaves the details button waiting, so it runs again next time.
 */
public class DetailAnimationCallback extends AnimatorListenerAdapter {
    public final VelroRaVvBottomDetailBtnView view;

    public DetailAnimationCallback(VelroRaVvBottomDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only a cancel sets waiting. An animation that ends normally leaves the flag as it was.
        view.waiting = true;
    }
}
