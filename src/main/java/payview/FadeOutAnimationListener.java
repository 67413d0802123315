package payview;

import android.view.animation.Animation;

import novel.pay.preview.PayPreviewView;

/**
 * Closes the preview popup once its content has faded out.
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final PayPreviewView panel;

    public FadeOutAnimationListener(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (panel.popupWindow != null) {
            panel.popupWindow.dismissWindow();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
