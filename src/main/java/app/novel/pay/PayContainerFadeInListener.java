package app.novel.pay;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * Acts only when the animation ends. It hides the single-chapter view, sets the
 * multi-chapter title and shows the back button.
 */
public class PayContainerFadeInListener implements Animation.AnimationListener {
    public final PayContainerView containerView;

    public PayContainerFadeInListener(PayContainerView payContainerView) {
        containerView = payContainerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PayContainerView.getSingleView(containerView).setVisibility(View.GONE);
        PayContainerView.getTitleView(containerView).setText("多章购买");
        PayContainerView.getBackView(containerView).setVisibility(View.VISIBLE);
    }
}
