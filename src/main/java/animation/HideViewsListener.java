/*
 * When its animator ends, hides the goods name and description views of a mall video page.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.live.MallVideoView;

public class HideViewsListener extends AnimatorListenerAdapter {

    public final MallVideoView page;

    public HideViewsListener(MallVideoView page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE removes both views from layout, so neighbouring views can take up their space.
        page.goodsNameView.setVisibility(View.GONE);
        page.goodsDescView.setVisibility(View.GONE);
    }
}
