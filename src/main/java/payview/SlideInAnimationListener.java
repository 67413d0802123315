package payview;

import android.view.animation.Animation;

import novel.pay.preview.PayPreviewView;

/**
 * Gives the preview content the focus once its panel has slid in, so it receives the back key.
 */
public class SlideInAnimationListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public SlideInAnimationListener(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (panel.containerView != null) {
            panel.containerView.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
