package app.novel.pay;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * Acts only when the animation ends. It hides the multi-chapter view, sets the
 * single-chapter title and hides the back button.
 */
public class PayContainerFadeOutListener implements Animation.AnimationListener {
    public final PayContainerView containerView;

    public PayContainerFadeOutListener(PayContainerView payContainerView) {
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
        PayContainerView.getMultiView(containerView).setVisibility(View.GONE);
        PayContainerView.getTitleView(containerView).setText("购买本章");
        PayContainerView.getBackView(containerView).setVisibility(View.GONE);
    }
}
