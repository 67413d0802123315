package anim;

import android.animation.Animator;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

/**
 * Plays a Lottie file from the assets on a view.
 */
public final class LottieHelper {

    /**
     * imagesFolder may be null; speed scales the play rate; repeatCount as in ValueAnimator;
     * startFrame is the frame (of 100) the animation starts from.
     */
    public static void playAnimation(LottieAnimationView view, String assetPath, String imagesFolder, float speed,
                                     int repeatCount, int startFrame, Animator.AnimatorListener listener) {
        // Clears listeners from earlier plays so they do not fire again for this one.
        view.removeAllAnimatorListeners();
        view.setAnimation(assetPath);
        // An empty folder is treated like null and leaves the view's setting unchanged.
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setSpeed(speed);
        view.setRepeatCount(repeatCount);
        // Example: startFrame 25 starts playback at progress 0.25.
        view.setProgress(startFrame / 100f);
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        view.playAnimation();
    }
}
